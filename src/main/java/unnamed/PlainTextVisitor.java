/*
 * Gathers plain text into buffer by appending each text node's literal and writing a line break
 * for each newline or block.
 */
package unnamed;

public final class PlainTextVisitor extends ResultUtils {
   public final StringBuilder buffer = new StringBuilder();

   @Override
   public final void visitNewline() {
      this.buffer.append('\n');
   }

   @Override
   public final void visitBlock(Block block) {
      // Only a line break is written here, and nothing from the block itself.
      this.buffer.append('\n');
   }

   @Override
   public final void visitText(TextNode text) {
      this.buffer.append(text.literal);
   }
}
