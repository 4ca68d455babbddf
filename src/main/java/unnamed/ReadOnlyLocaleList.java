/*
 * Exposes an ArrayList as a read-only Collection that also implements the j$ collection interface.
 * Every add, remove, retain and clear method throws UnsupportedOperationException. Queries go to
 * the backing list. The stream, spliterator and forEach calls are routed through the j$ default
 * helpers, and the results are wrapped back into java.util types. Two instances are equal when
 * their backing lists are equal.
 */
package unnamed;

import j$.lang.Iterable$_CC;
import j$.util.Collection$_CC;
import j$.util.Spliterator$Wrapper;
import j$.util.stream.Stream$Wrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class ReadOnlyLocaleList implements Collection, IteratorMarker, j$.util.Collection {
    /**
     * Stored as passed in, without a copy, so each read sees the list as it is at the time of the
     * call.
     */
    public final ArrayList localeList;
    /**
     * Fixed at construction, so size() reports the count at that moment, while isEmpty, contains
     * and iterator read the live list.
     */
    public final int size;

    public ReadOnlyLocaleList(ArrayList arrayList) {
        this.localeList = arrayList;
        this.size = arrayList.size();
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        // Each mutator throws before touching the list, even when the call would change nothing.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        // Arguments that are not fg2, null included, return false without searching the list.
        return (obj instanceof fg2) && this.localeList.contains((fg2) obj);
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        // Forces a NullPointerException for a null collection before delegating to the list.
        collection.getClass();
        return this.localeList.containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        // hashCode uses the same list, so equal instances hash alike.
        return this == obj || ((obj instanceof ReadOnlyLocaleList) && this.localeList.equals(((ReadOnlyLocaleList) obj).localeList));
    }

    @Override
    public void forEach(Consumer consumer) {
        // Uses the default forEach behaviour supplied by the j$ helper.
        Iterable$_CC.$default$forEach(this, consumer);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return this.localeList.iterator();
    }

    @Override
    public Stream parallelStream() {
        // Builds the j$ parallel stream and converts it to a java.util.stream.Stream; stream and
        // spliterator follow the same pattern.
        return Stream$Wrapper.convert(parallelStream_2());
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeIf(Predicate predicate) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public Spliterator spliterator() {
        return Spliterator$Wrapper.convert(spliterator_2());
    }

    @Override
    public Stream stream() {
        return Stream$Wrapper.convert(stream_2());
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        // Rejects a null target array with NullPointerException before copying.
        objArr.getClass();
        return ArrayUtils.copyToArray(this, objArr);
    }

    @Override
    public final String toString() {
        return "LocaleList(localeList=" + this.localeList + ')';
    }

    @Override
    public Object[] toArray(IntFunction intFunction) {
        return Collection$_CC.$default$toArray(this, intFunction);
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        return ArrayUtils.toArray(this);
    }

    /**
     * These j$ versions return the default j$ streams and spliterator built over this collection;
     * the java.util versions above wrap them.
     */
    @Override // j$.util.Collection
    public j$.util.stream.Stream parallelStream_2() {
        return Collection$_CC.$default$parallelStream(this);
    }

    @Override // j$.util.Collection
    public j$.util.Spliterator spliterator_2() {
        return Collection$_CC.$default$spliterator(this);
    }

    @Override // j$.util.Collection
    public j$.util.stream.Stream stream_2() {
        return Collection$_CC.$default$stream(this);
    }
}
