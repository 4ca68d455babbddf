/*
 * Compose content lambda that, when invoked with a composer and change flags, either skips its
 * group or passes the stored view, view-tree owners and content lambda to ComposeHost.setContent.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentHolder extends KotlinLambda implements Function2 {
   public final AndroidComposeView view;
   public final ViewTreeOwners owners;
   public final Function2 content;

   public ComposeContentHolder(AndroidComposeView composeView, ViewTreeOwners treeOwners, Function2 content, int changed) {
      super(2);
      this.view = composeView;
      this.owners = treeOwners;
      this.content = content;
   }

   @Override
   public final Object invoke(Object object, Object object2) {
      ComposeContext composeContext = (ComposeContext) object;
      ComposeContextImpl composer;
      // When the masked change bits equal 2 and the composer reports it may skip, the group is
      // skipped and setContent is not called.
      if ((((Number) object2).intValue() & 0xb) == 2 && (composer = (ComposeContextImpl) composeContext).getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         Function2 content = this.content;
         ComposeHost.setContent(this.view, this.owners, content, composeContext, 72);
      }
      return Unit.INSTANCE;
   }
}
