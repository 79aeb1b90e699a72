/*
 * Checks CircularQueue, a fixed-capacity queue that overwrites its oldest item when an add arrives
 * while it is full. Indices for get, set and remove count from the oldest item. getLast, setLast
 * and removeLast count from the newest. iterator runs oldest-first and reverseIterator
 * newest-first. wrapped() returns a full queue whose storage has wrapped past the array's end, so
 * each operation must map indices across that boundary.
 */
package fr.obvovan.core.collection;

import fr.obvovan.core.collection.queue.CircularQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CircularQueueTest {

	private static CircularQueue<String> wrapped() {
		// capacity 4 after a..e: slots [e, b, c, d], oldest b
		CircularQueue<String> queue = new CircularQueue<>(4);
		queue.addAll(Arrays.asList("a", "b", "c", "d", "e"));
		return queue;
	}

	/**
	 * Drains an iterator into a list so that its order can be compared in one assertion.
	 */
	private static List<String> list(Iterator<String> it) {
		List<String> list = new ArrayList<>();
		it.forEachRemaining(list::add);
		return list;
	}

	@Test
	void keepsTheNewestUpToItsCapacity() {
		CircularQueue<String> queue = wrapped();
		assertTrue(queue.isFull());
		assertEquals(4, queue.size());
		assertArrayEquals(new Object[]{"b", "c", "d", "e"}, queue.toArray());
		String[] strings = queue.toArray(new String[0]);
		assertArrayEquals(new String[]{"b", "c", "d", "e"}, strings);
		// Counting back from the newest item e: getLast(0) is e, getLast(1) is d and getLast(2) is
		// c.
		assertEquals("b", queue.get(0));
		assertEquals("e", queue.getLast(0));
		assertEquals("c", queue.getLast(2));
		assertEquals(Arrays.asList("e", "d", "c", "b"), list(queue.reverseIterator()));
		assertEquals(1, queue.indexOf("c"));
		assertEquals(3, queue.lastIndexOf("e"));
		assertEquals(-1, queue.indexOf("a"));
		// set and setLast return the value they replaced.
		assertEquals("c", queue.set(1, "C"));
		assertEquals("e", queue.setLast(0, "E"));
		assertEquals(Arrays.asList("b", "C", "d", "E"), list(queue.iterator()));
	}

	@Test
	void removesFromBothViews() {
		CircularQueue<String> queue = wrapped();
		// remove(3) takes the newest item, and the remaining order is unchanged.
		assertEquals("e", queue.remove(3));
		assertEquals(Arrays.asList("b", "c", "d"), list(queue.iterator()));

		queue = wrapped();
		assertEquals("c", queue.remove(1));
		assertEquals(Arrays.asList("b", "d", "e"), list(queue.iterator()));
		// After a removal the queue is no longer full, so adding f evicts nothing and b stays.
		queue.add("f");
		assertEquals(Arrays.asList("b", "d", "e", "f"), list(queue.iterator()));

		queue = wrapped();
		// removeLast(1) removes d, the second newest. remove(Object) reports whether it found the
		// value.
		assertEquals("d", queue.removeLast(1));
		assertTrue(queue.remove("b"));
		assertFalse(queue.remove("z"));
		assertEquals(Arrays.asList("c", "e"), list(queue.iterator()));
		// An index equal to the capacity fails with ArrayIndexOutOfBoundsException, not a
		// list-style IndexOutOfBoundsException.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> wrapped().get(4));
	}

	@Test
	void removesTheOldestOccurrence() {
		// capacity 3 after b, a, c, a: slots [a, a, c], oldest-first [a, c, a]
		CircularQueue<String> queue = new CircularQueue<>(3);
		queue.addAll(Arrays.asList("b", "a", "c", "a"));
		// Slot 0 holds the newer a, so a scan starting from slot 0 would remove the wrong one. The
		// oldest a sits in slot 1, and removing it leaves [c, a].
		assertTrue(queue.remove("a"));
		assertEquals(Arrays.asList("c", "a"), list(queue.iterator()));
	}

	@Test
	void iteratorsRemoveInPlace() {
		CircularQueue<String> queue = wrapped();
		// removeAll must remove both values from the wrapped storage and keep the order of the
		// rest.
		queue.removeAll(Arrays.asList("c", "e"));
		assertEquals(Arrays.asList("b", "d"), list(queue.iterator()));

		queue = wrapped();
		// Going backward, e then d are returned. remove() drops d, and the next call continues
		// with c.
		Iterator<String> it = queue.reverseIterator();
		it.next();
		it.next();
		it.remove();
		assertEquals("c", it.next());
		assertEquals(Arrays.asList("b", "c", "e"), list(queue.iterator()));
		// remove() before any next() has no item to remove and throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> wrapped().iterator().remove());
	}

	@Test
	void refusesAnEmptyCapacity() {
		// A capacity of zero is refused, whether given as a number or as an empty array.
		assertThrows(IllegalArgumentException.class, () -> new CircularQueue<String>(0));
		assertThrows(IllegalArgumentException.class, () -> new CircularQueue<>(new String[0]));
		// The array's items become the queue's contents and its length becomes the capacity. The
		// queue is therefore full, and adding z evicts x.
		CircularQueue<String> queue = new CircularQueue<>(new String[]{"x", "y"});
		assertEquals("x", queue.get(0));
		queue.add("z");
		assertEquals(Arrays.asList("y", "z"), list(queue.iterator()));
	}
}
