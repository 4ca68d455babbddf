/*
 * Implements two lazy iterators in one class, picked by constructor. Kind 0 walks a file tree
 * depth-first. Kind 1 yields only those FilterSpec items whose predicate result equals the
 * expected flag. The file walk keeps a stack of walkers in pending: advance peeks the top walker,
 * pops it when it returns null, and pushes a new walker for a nested directory, until a file is
 * ready or the stack is empty. Both kinds compute the next element once and cache it with a state
 * code, so repeated hasNext calls never skip elements.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;

import kotlin.sequences.Sequence;

public final class FileWalkIterator implements Iterator, IteratorMarker {
   public final int kind;
   public final Sequence source;
   // kind 0: the next file to return; kind 1: the iterator over the filtered items
   public Object current;
   // kind 0: 0 = not computed, 1 = ready, 2 = done, 3 = failed; kind 1: -1 = not computed, 0 = done, 1 = ready
   public int state;
   // kind 0: the stack of directory walkers; kind 1: the next matching item
   public Object pending;

   public FileWalkIterator(WalkOptions options) {
      this.kind = 0;
      this.source = options;
      ArrayDeque stack = new ArrayDeque();
      this.pending = stack;
      File root = (File)options.root;
      // A path that is neither a directory nor a file starts in the done state and yields nothing.
      if (root.isDirectory()) {
         stack.push(this.createWalker(root));
      } else if (root.isFile()) {
         stack.push(new FileEntry((File)Objects.requireNonNull(root)));
      } else {
         this.state = 2;
      }

   }

   public void findNext() {
      FilterSpec filter = (FilterSpec)this.source;
      Iterator iterator = (Iterator)this.current;

      while(iterator.hasNext()) {
         Object item = iterator.next();
         Object matched = filter.predicate.invoke(item);
         // A null predicate result fails on unboxing with NullPointerException.
         if (((Boolean)matched).booleanValue() == filter.expected) {
            this.pending = item;
            this.state = 1;
            return;
         }
      }

      // Source exhausted: with state 0, hasNext returns false and next throws.
      this.state = 0;
   }

   public WalkNode createWalker(File file) {
      TraversalDirection direction = ((WalkOptions)this.source).direction;
      switch(direction) {
      case BOTTOM_UP:
         return new BottomUpNode((File)Objects.requireNonNull(file));
      case TOP_DOWN:
         return new TopDownNode((File)Objects.requireNonNull(file));
      default:
         Unreachable.throwNoBranchMatched();
         return null;
      }
   }

   public boolean advance() {
      // Marked failed first, so if a walker or createWalker throws, later hasNext calls report the
      // FAILED state instead of retrying.
      this.state = 3;

      ArrayDeque stack = (ArrayDeque)this.pending;
      File file;
      while(true) {
         FileHolder holder = (FileHolder)stack.peek();
         if (holder == null) {
            file = null;
            break;
         }

         file = holder.getFile();
         if (file == null) {
            stack.pop();
            continue;
         }

         // A walker returning its own root, a non-directory, or a full stack ends the search. Any
         // other directory gets its own walker pushed, and the loop peeks again.
         if (file.equals(holder.file) || !file.isDirectory() || stack.size() >= Integer.MAX_VALUE) {
            break;
         }

         stack.push(this.createWalker(file));
      }

      if (file != null) {
         this.current = file;
         this.state = 1;
         return true;
      } else {
         this.state = 2;
         return false;
      }
   }

   @Override
   public final boolean hasNext() {
      switch(this.kind) {
      case 0:
         switch(this.state) {
         case 0:
            return this.advance();
         case 1:
            return true;
         case 2:
            return false;
         default:
            Preconditions.throwIllegalArgumentMessage("hasNext called when the iterator is in the FAILED state.");
            return false;
         }
      default:
         if (this.state == -1) {
            this.findNext();
         }

         return this.state == 1;
      }
   }

   @Override
   public final Object next() {
      switch(this.kind) {
      case 0:
         int fileState = this.state;
         // A cached file is returned and the state reset to 0 so the next call advances again.
         // With nothing cached and the walk not done, next advances by itself.
         if (fileState == 1) {
            this.state = 0;
            return (File)this.current;
         } else if (fileState != 2 && this.advance()) {
            this.state = 0;
            return (File)this.current;
         }

         Throws.throwNoSuchElement();
         return null;
      default:
         if (this.state == -1) {
            this.findNext();
         }

         if (this.state != 0) {
            // The reference is cleared and state set to -1 so the following call runs findNext
            // again.
            Object item = this.pending;
            this.pending = null;
            this.state = -1;
            return item;
         } else {
            Throws.throwNoSuchElement();
            return null;
         }
      }
   }

   @Override
   public final void remove() {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }

   /**
    * State -1 makes the first hasNext or next call run findNext.
    */
   public FileWalkIterator(FilterSpec filter) {
      this.kind = 1;
      this.source = filter;
      this.current = (Iterator)filter.items.iterator();
      this.state = -1;
   }
}
