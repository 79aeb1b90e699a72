package fr.obvovan.core.collection.queue;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * A fixed-capacity collection with two positional views. get, set and remove count from the oldest
 * element. getLast, setLast and removeLast count from the newest. Both views accept indexes
 * 0..size()-1 only. add never grows the collection past its capacity and instead drops the oldest
 * element. iterator() walks oldest to newest, and reverseIterator() walks newest to oldest; both
 * support remove(). In the array-backed implementation, indexOf and lastIndexOf return positions
 * counted from the oldest element.
 */
public interface Queue<E> extends Collection<E> {
    /**
     * Returns the number of elements in this collection.  If this collection
     * contains more than <tt>Integer.MAX_VALUE</tt> elements, returns
     * <tt>Integer.MAX_VALUE</tt>.
     *
     * @return the number of elements in this collection
     */
    @Override
    int size();

    /**
     * Returns <tt>true</tt> if this collection contains no elements.
     *
     * @return <tt>true</tt> if this collection contains no elements
     */
    @Override
    boolean isEmpty();

    /**
     * Returns <tt>true</tt> if this Queue is full.<br>
     * equivalent to size() == capacity
     *
     * @return <tt>true</tt> if this queue is full
     */
    boolean isFull();

    /**
     * Returns <tt>true</tt> if this collection contains the specified element.
     * More formally, returns <tt>true</tt> if and only if this collection
     * contains at least one element <tt>e</tt> such that
     * <tt>(o==null&nbsp;?&nbsp;e==null&nbsp;:&nbsp;o.equals(e))</tt>.
     *
     * @param o element whose presence in this collection is to be tested
     * @return <tt>true</tt> if this collection contains the specified
     * element
     */
    @Override
    boolean contains(Object o);

    /**
     * Returns an iterator over the elements in this collection.  There are no
     * guarantees concerning the order in which the elements are returned
     * (unless this collection is an instance of some class that provides a
     * guarantee).
     *
     * @return an <tt>Iterator</tt> over the elements in this collection
     */
    @Override
    @Nonnull
    Iterator<E> iterator();

    /**
     * Returns an array containing all of the elements in this collection.
     * If this collection makes any guarantees as to what order its elements
     * are returned by its iterator, this method must return the elements in
     * the same order.
     *
     * <p>The returned array will be "safe" in that no references to it are
     * maintained by this collection.  (In other words, this method must
     * allocate a new array even if this collection is backed by an array).
     * The caller is thus free to modify the returned array.</p>
     *
     * <p>This method acts as bridge between array-based and collection-based APIs.
     * </p>
     *
     * @return an array containing all the elements in this collection
     */
    @Override
    @Nonnull
    Object[] toArray();

    /**
     * Returns an array containing all of the elements in this collection,
     * typed as the specified array.
     *
     * @param a an array of the wanted type
     * @return an array containing all the elements in this collection
     */
    @Override
    @Nonnull
    <T> T[] toArray(@Nonnull T[] a);

    /**
     * Add the specified element to the head of this Queue
     * Will replace the oldest element if the queue is already full
     *
     * @param e element to be added to this collection
     * @return <tt>true</tt> always or throws exception
     */
    @Override
    boolean add(E e);

    /**
     * Removes the first occurrence of the specified element from this collection,
     * if it is present.  If this collection does not contain the element, it is unchanged.
     *
     * @param o element to be removed from this collection, if present
     * @return <tt>true</tt> if an element was removed
     */
    @Override
    boolean remove(Object o);

    /**
     * Returns <tt>true</tt> if this collection contains all of the elements
     * in the specified collection.
     *
     * @param c collection to be checked for containment in this collection
     * @return <tt>true</tt> if this collection contains all of the elements
     * in the specified collection
     */
    @Override
    boolean containsAll(@Nonnull Collection<?> c);

    /**
     * Adds all of the elements in the specified collection to this collection.
     * The behavior of this operation is undefined if the specified collection
     * is modified while the operation is in progress.  (This implies that the
     * behavior of this call is undefined if the specified collection is this
     * collection.)
     *
     * @param c collection containing elements to be added to this collection
     * @return <tt>true</tt> if at least one element was added
     */
    @Override
    boolean addAll(@Nonnull Collection<? extends E> c);

    /**
     * Removes all elements of the specified collection from this collection.
     * The behavior of this operation is undefined if the specified collection
     * is modified while the operation is in progress.  (This implies that the
     * behavior of this call is undefined if the specified collection is this
     * collection.)
     *
     * @param c collection containing elements to be removed from this collection
     * @return <tt>true</tt> if this collection changed as a result of the call
     */
    @Override
    boolean removeAll(@Nonnull Collection<?> c);

    /**
     * Retains only the elements in this collection that are contained in the
     * specified collection.  In other words, removes from this collection all
     * of its elements that are not contained in the specified collection.
     *
     * @param c collection containing elements to be retained in this collection
     * @return <tt>true</tt> if this collection changed as a result of the call
     */
    @Override
    boolean retainAll(@Nonnull Collection<?> c);

    /**
     * Removes all of the elements from this collection.  The collection will
     * be empty after this method returns.
     */
    @Override
    void clear();

    /**
     * Returns the element at the specified position, counted from the oldest element
     *
     * @return the element at this position
     */
    E get(int index);

    /**
     * Replaces the element at the specified position, counted from the oldest element
     *
     * @return the replaced value
     */
    E set(int index, E element);

    /**
     * Returns the element at the specified position, counted from the newest element
     *
     * @return the element at this position
     */
    E getLast(int index);

    /**
     * Replaces the element at the specified position, counted from the newest element
     *
     * @return the replaced value
     */
    E setLast(int index, E element);

    /**
     * Removes and returns the element at the specified position, counted from the oldest element
     *
     * @return the removed element
     */
    E remove(int index);

    /**
     * Removes and returns the element at the specified position, counted from the newest element
     *
     * @return the removed element
     */
    E removeLast(int index);

    /**
     * Returns the position of the first occurrence of the element in this queue or -1 if queue don't contain the element
     *
     * @return the position of the first occurrence or -1
     */
    int indexOf(Object o);

    /**
     * Returns the position of the last occurrence of the element in this queue or -1 if queue don't contain the element
     *
     * @return the position of the last occurrence or -1
     */
    int lastIndexOf(Object o);

    /**
     * Returns an iterator over the elements in this collection in reverse order.
     *
     * @return an <tt>Iterator</tt> over the elements in this collection
     */
    @Nonnull
    Iterator<E> reverseIterator();
}
