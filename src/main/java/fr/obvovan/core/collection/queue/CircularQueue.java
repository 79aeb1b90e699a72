/*
 * Keeps a fixed-capacity ring in one preallocated array, where adding to a full queue overwrites
 * the oldest element instead of growing. size and pointer encode the layout: while not full,
 * pointer equals size and elements fill slots 0 to size-1 oldest-first; once full, pointer marks
 * the oldest slot, which is the next one add overwrites. Positional methods map positions to slots
 * with modular arithmetic that relies on this rule, and removal rebuilds the array to restore it.
 * Both iterators step by position through get, getLast, remove and removeLast.
 */
package fr.obvovan.core.collection.queue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Circular queue that reuse it's own memory.<br>
 * It works like a stack in memory<br>
 * It's final size is preallocated
 */
public class CircularQueue<E> implements Queue<E> {
	private final Object[] values;
	private final int capacity;
	private int size = 0;
	/**
	 * Next slot that add writes; it wraps modulo capacity once the queue is full.
	 */
	private int pointer = 0;

	public CircularQueue(int capacity) {
		this(capacity, null);
	}

	public CircularQueue(E[] array) {
		this(null, array);
	}

	/**
	 * An array fixes the capacity to its length and fills the queue, with element 0 as the oldest
	 * and pointer at 0, which is the full-queue layout; a null array with no capacity is rejected.
	 */
	private CircularQueue(Integer capacity, E[] array) {
		if (capacity == null && array == null) {
			throw new IllegalArgumentException("array can't be null");
		}

		if (capacity == null) {
			if (array.length == 0) {
				throw new IllegalArgumentException("array can't be null or empty");
			}

			capacity = array.length;
		} else if (capacity <= 0) {
			throw new IllegalArgumentException("capacity can't be null or negative");
		}

		this.values = new Object[capacity];

		if (array != null) {
			System.arraycopy(array, 0, this.values, 0, capacity);
			this.size = capacity;
		}

		this.capacity = capacity;
	}

	@Override
	public int size() {
		return this.size;
	}

	@Override
	public boolean isEmpty() {
		return this.size == 0;
	}

	@Override
	public boolean isFull() {
		return this.size == this.capacity;
	}

	@Nonnull
	@Override
	public Object[] toArray() {
		Object[] ret = new Object[this.size];

		// The oldest element is in slot 0 unless the queue is full with pointer above 0; then,
		// with capacity 4 and pointer 1, slots 1..3 fill ret[0..2] and slot 0 fills ret[3].
		if (this.size < this.capacity || this.pointer == 0) {
			System.arraycopy(this.values, 0, ret, 0, this.size);
		} else {
			System.arraycopy(this.values, this.pointer, ret, 0, this.capacity - this.pointer);
			System.arraycopy(this.values, 0, ret, this.capacity - this.pointer, this.pointer);
		}

		return ret;
	}

	/**
	 * Always returns a new array of a's runtime type; a's length and contents are not used.
	 */
	@Nonnull
	@Override
	public <T> T[] toArray(@Nonnull T[] a) {
		//noinspection unchecked
		return (T[]) Arrays.copyOf(this.toArray(), this.size, a.getClass());
	}

	@Override
	public boolean contains(@Nullable Object o) {
		return this.indexOf(o) != -1;
	}

	@Nullable
	@Override
	public E get(int index) {
		this.checkRange(index);
		// When full with capacity 4 and pointer 1, index 0 is slot 1 and index 3 is slot 0; when
		// not full, pointer equals size, so this is just index. checkRange throws on an empty
		// queue before any modulo by zero.
		return this.elementData((index + this.pointer) % this.size);
	}

	@Nullable
	@Override
	public E set(int index, @Nullable E element) {
		this.checkRange(index);
		int internalPointer = (index + this.pointer) % this.size;
		E oldValue = this.elementData(internalPointer);
		this.values[internalPointer] = element;
		return oldValue;
	}

	@Nullable
	@Override
	public E getLast(int index) {
		this.checkRange(index);
		// Counts back from the slot before pointer: a full queue of 4 with pointer 1 puts index 0
		// at slot (1-1+4)%4 = 0; a queue of size 3 that is not full puts index 0 at slot (3-1+3)%3
		// = 2.
		return this.elementData((this.pointer - (index + 1) + this.size) % this.size);
	}

	@Nullable
	@Override
	public E setLast(int index, @Nullable E element) {
		this.checkRange(index);
		int internalIndex = (this.pointer - (index + 1) + this.size) % this.size;
		E oldValue = this.elementData(internalIndex);
		this.values[internalIndex] = element;
		return oldValue;
	}

	private void checkRange(int index) {
		if (index < 0 || index >= this.size)
			throw new ArrayIndexOutOfBoundsException(index);
	}

	@Override
	public int indexOf(@Nullable Object o) {
		if (o == null) {
			// Slots pointer..size-1 exist only when the queue is full; otherwise pointer equals
			// size, this loop is skipped, and the second loop's i - pointer + size reduces to i.
			for (int i = this.pointer; i < this.size; i++) {
				if (this.values[i] == null)
					return i - this.pointer;
			}
			for (int i = 0; i < this.pointer; i++) {
				if (this.values[i] == null)
					return i - this.pointer + this.size;
			}
		} else {
			for (int i = this.pointer; i < this.size; i++) {
				if (o.equals(this.values[i]))
					return i - this.pointer;
			}
			for (int i = 0; i < this.pointer; i++) {
				if (o.equals(this.values[i]))
					return i - this.pointer + this.size;
			}
		}
		return -1;
	}

	@Override
	public int lastIndexOf(@Nullable Object o) {
		if (o == null) {
			for (int i = this.pointer - 1; i >= 0; i--) {
				if (this.values[i] == null)
					return i - this.pointer + this.size;
			}
			for (int i = this.size - 1; i >= this.pointer; i--) {
				if (this.values[i] == null)
					return i - this.pointer;
			}
		} else {
			for (int i = this.pointer - 1; i >= 0; i--) {
				if (o.equals(this.values[i]))
					return i - this.pointer + this.size;
			}
			for (int i = this.size - 1; i >= this.pointer; i--) {
				if (o.equals(this.values[i]))
					return i - this.pointer;
			}
		}
		return -1;
	}

	@Nonnull
	@Override
	public Iterator<E> reverseIterator() {
		return new Iterator<E>() {
			int cursor = -1;

			@Override
			public boolean hasNext() {
				return this.cursor + 1 < CircularQueue.this.size;
			}

			@Nullable
			@Override
			public E next() {
				if (this.cursor + 1 >= CircularQueue.this.size) {
					throw new NoSuchElementException();
				}

				return CircularQueue.this.getLast(++this.cursor);
			}

			@Override
			public void remove() {
				if (this.cursor == -1) {
					throw new IllegalStateException();
				}

				// Decrementing the cursor makes next revisit this position, which now holds the
				// element that followed the removed one.
				CircularQueue.this.removeLast(this.cursor--);
			}
		};
	}

	@Nonnull
	@Override
	public Iterator<E> iterator() {
		return new Iterator<E>() {
			int cursor = -1;

			@Override
			public boolean hasNext() {
				return this.cursor + 1 < CircularQueue.this.size;
			}

			@Nullable
			@Override
			public E next() {
				if (this.cursor + 1 >= CircularQueue.this.size) {
					throw new NoSuchElementException();
				}

				return CircularQueue.this.get(++this.cursor);
			}

			@Override
			public void remove() {
				if (this.cursor == -1) {
					throw new IllegalStateException();
				}

				CircularQueue.this.remove(this.cursor--);
			}
		};
	}

	@Override
	public boolean add(@Nullable E e) {
		// A full queue keeps its size and loses its oldest element: capacity 3 holding a,b,c at
		// pointer 0, adding d leaves d,b,c with pointer 1, so b is now the oldest.
		if (this.size < this.capacity) this.size++;
		this.values[this.pointer] = e;
		this.pointer = (this.pointer + 1) % this.capacity;
		return true;
	}

	@Override
	public E remove(int index) {
		this.checkRange(index);
		return this.internalRemove((index + this.pointer) % this.size);
	}

	@Override
	public E removeLast(int index) {
		this.checkRange(index);

		return this.internalRemove((this.pointer - (index + 1) + this.size) % this.size);
	}

	private E internalRemove(int internalIndex) {
		E ret = this.elementData(internalIndex);

		// When not full, elements sit in order in slots 0..size-1, so one left shift closes the
		// gap.
		if (this.size < this.capacity) {
			if (this.pointer - internalIndex > 0) {
				System.arraycopy(this.values, internalIndex + 1, this.values, internalIndex, this.pointer - internalIndex);
			}
		} else {
			// A full ring is unrolled from a snapshot so the oldest element lands at slot 0 and
			// the removed one is skipped: with capacity 4, pointer 2 and slots c,d,a,b, removing b
			// (slot 3) gives a,c,d. Whatever remains in the last slot is cleared below.
			Object[] tmp = Arrays.copyOf(this.values, this.values.length);
			if (internalIndex >= this.pointer) {
				System.arraycopy(tmp, this.pointer, this.values, 0, internalIndex - this.pointer);
				System.arraycopy(tmp, internalIndex + 1, this.values, internalIndex - this.pointer, this.size - internalIndex - 1);
				System.arraycopy(tmp, 0, this.values, this.size - this.pointer - 1, this.pointer);
			} else {
				System.arraycopy(tmp, this.pointer, this.values, 0, this.size - this.pointer);
				System.arraycopy(tmp, 0, this.values, this.size - this.pointer, internalIndex);
				System.arraycopy(tmp, internalIndex + 1, this.values, this.size - this.pointer + internalIndex, this.pointer - internalIndex);
			}
		}

		this.values[--this.size] = null;

		// The array is now linear with the oldest element at slot 0, so setting pointer to the new
		// size restores the not-full rule.
		this.pointer = this.size;
		return ret;
	}

	@Override
	public boolean remove(@Nullable Object o) {
		// the loops walk the queue oldest-first, so each queue position is mapped to its raw slot
		if (o == null) {
			for (int index = 0; index < this.size; index++) {
				if (this.values[(index + this.pointer) % this.size] == null) {
					this.remove(index);
					return true;
				}
			}
		} else {
			for (int index = 0; index < this.size; index++) {
				if (o.equals(this.values[(index + this.pointer) % this.size])) {
					this.remove(index);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean containsAll(@Nonnull Collection<?> c) {
		for (Object e : c) {
			if (!this.contains(e))
				return false;
		}
		return true;
	}

	@Override
	public boolean addAll(@Nonnull Collection<? extends E> c) {
		boolean modified = false;
		for (E e : c) {
			if (this.add(e))
				modified = true;
		}
		return modified;
	}

	@Override
	public boolean removeAll(@Nonnull Collection<?> c) {
		Objects.requireNonNull(c);
		boolean modified = false;
		Iterator<?> it = this.iterator();
		while (it.hasNext()) {
			if (c.contains(it.next())) {
				it.remove();
				modified = true;
			}
		}
		return modified;
	}

	@Override
	public boolean retainAll(@Nonnull Collection<?> c) {
		Objects.requireNonNull(c);
		boolean modified = false;
		Iterator<E> it = this.iterator();
		while (it.hasNext()) {
			if (!c.contains(it.next())) {
				it.remove();
				modified = true;
			}
		}
		return modified;
	}

	@Override
	public void clear() {
		Arrays.fill(this.values, null);
		this.size = 0;
		this.pointer = 0;
	}

	@SuppressWarnings("unchecked")
	private E elementData(int index) {
		return (E) this.values[index];
	}
}
