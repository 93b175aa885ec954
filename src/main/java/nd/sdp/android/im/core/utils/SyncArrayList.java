/*
 * ArrayList whose overridden methods synchronize on the list itself, so adds, removes and reads
 * from several threads don't interleave. iterator() hands out an iterator over a snapshot taken
 * under that same lock. A loop over the list therefore walks a fixed set of elements even while
 * other code adds or removes items.
 */
package nd.sdp.android.im.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * An ArrayList whose methods hold its lock; iteration runs over a copy, so listeners may add or
 * remove themselves while the list is walked.
 */
public class SyncArrayList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public SyncArrayList() {
        super();
    }

    @Override
    public synchronized boolean add(E e) {
        return super.add(e);
    }

    @Override
    public synchronized void add(int index, E element) {
        super.add(index, element);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> c) {
        return super.addAll(c);
    }

    @Override
    public synchronized E get(int index) {
        return super.get(index);
    }

    @Override
    public synchronized int size() {
        return super.size();
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public synchronized E remove(int index) {
        return super.remove(index);
    }

    @Override
    public synchronized boolean contains(Object o) {
        return super.contains(o);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        ArrayList<E> copy;
        synchronized (this) {
            // The copy is taken under the lock so that no concurrent add or remove changes the
            // list partway through copying. The walk itself then runs without the lock, so code
            // inside the loop can call add or remove without a ConcurrentModificationException.
            copy = new ArrayList<E>(this);
        }
        return copy.iterator();
    }
}
