/*
 * Bidirectional iterator over elements split between a prefix walked by an ArrayPrefixIterator and
 * a flat tail array. position counts across both parts: indices below the prefix iterator's
 * prefixLength come from that iterator, and later ones come from tail at position minus
 * prefixLength.
 */
package unnamed;

public final class PartitionedIterator extends AbstractIndexedIterator
{
    public final ArrayPrefixIterator prefixIterator;
    public final Object[] tail;

    public PartitionedIterator(Object[] prefix, int index,
                        Object[] tail, int size, int depth)
    {
        super(index, size);
        // getClass makes a null prefix or tail throw NullPointerException at construction.
        prefix.getClass();
        tail.getClass();
        this.tail = tail;
        // Elements before this index live in the prefix; the rest in the tail array.
        int endOfPrefix = size - 1 & ~0x1F;
        // A start index beyond that, such as 70, is clamped to 64 before it reaches the prefix
        // iterator.
        index = index > endOfPrefix ? endOfPrefix : index;
        this.prefixIterator = new ArrayPrefixIterator(prefix, index, endOfPrefix, depth);
    }

    @Override
    public Object next()
    {
        if (this.hasNext())
        {
            ArrayPrefixIterator it = this.prefixIterator;
            if (it.hasNext())
            {
                ++this.position;
                return it.next();
            }
            else
            {
                return this.tail[this.position++ - it.prefixLength];
            }
        }
        else
        {
            Throws.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public Object previous()
    {
        if (this.hasPrevious())
        {
            int position = this.position;
            ArrayPrefixIterator it = this.prefixIterator;
            int prefixLength = it.prefixLength;
            // At position equal to prefixLength the previous element is the prefix's last, so only
            // larger positions read from tail.
            if(position > prefixLength)
            {
                position = this.position - 1;
                this.position = position;
                return this.tail[position - prefixLength];
            }
            else
            {
                position = this.position - 1;
                this.position = position;
                return it.previous();
            }
        }
        else
        {
            Throws.throwNoSuchElement();
            return null;
        }
    }
}
