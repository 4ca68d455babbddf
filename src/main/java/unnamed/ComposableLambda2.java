/*
 * A two-argument composable callback that runs one of five bodies, picked by kind, and passes it
 * the composer plus the stored state, content and extra objects, each cast to the type that body
 * expects. Most branches forward changedFlags, with bit 0 set, to a static render function.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda2 extends KotlinLambda implements Function2 {
	/**
	 * The first constructor sets 0 to 3 freely; the second always uses 4, which falls to the
	 * default branch.
	 */
	public final int kind;
	public final Object state;
	public final Object content;
	public final Object extra;
	public final int changedFlags;

	public ComposableLambda2(int changedFlags, int kind, Object state, Object content, Object extra) {
		super(2);
		this.kind = kind;
		this.state = state;
		this.content = content;
		this.extra = extra;
		this.changedFlags = changedFlags;
	}

	public ComposableLambda2(EventHandler handler, Drawable3 drawable, ScaleFunction scale, int flags) {
		super(2);
		kind = 4;
		content = handler;
		state = drawable;
		extra = scale;
		changedFlags = flags;
	}

	@Override
	public Object invoke(Object composer, Object changed) {
		ComposeContext context;
		switch(kind) {
			case 0:
				// Each branch unboxes changed, which requires it to be a Number; only case 1 uses
				// the value.
				context = (ComposeContext)composer;
				((Number)changed).intValue();
				ComposableLambdas.showContent((Drawable3)state, (InitController)content, (ScaleFunction)extra, context, changedFlags | 1);
				return Unit.INSTANCE;
			case 1:
				context = (ComposeContext)composer;
				// Skip path: when the changed bits masked by 11 equal 2 and the composer reports
				// it is skipping, the group is skipped and nothing is provided again.
				if((((Number)changed).intValue() & 11) == 2) {
					ComposerImpl composerImpl = (ComposerImpl)context;
					if(composerImpl.isSkipping()) {
						composerImpl.skipGroup();
						return Unit.INSTANCE;
					}
				}

				// Provides the color local with a Color built from the source's current value, so
				// the remembered ContentLambda body reads that color.
				LocalValue[] provided = new LocalValue[]{ContentLocals.colorLocal.provides(Color.c(((Color)((Source)state).getValue()).a))};
				ContentLambda body = new ContentLambda((Padding)content, (ColorProvider)extra, changedFlags, 1);
				Collector2.provideValues(provided, ComposableLambdas.rememberLambda(context, -1699085201, body), context, 56);
				return Unit.INSTANCE;
			case 2:
				context = (ComposeContext)composer;
				((Number)changed).intValue();
				((ColorProvider)state).render(content, extra, context, changedFlags | 1);
				return Unit.INSTANCE;
			case 3:
				context = (ComposeContext)composer;
				((Number)changed).intValue();
				ComposeHost.hostContent((OwnerRef)state, (ViewTreeOwners)content, (Function2)extra, context, changedFlags | 1);
				return Unit.INSTANCE;
			default:
				context = (ComposeContext)composer;
				((Number)changed).intValue();
				ConfigNameUtil.renderEvent((EventHandler)content, (Drawable3)state, (ScaleFunction)extra, context, changedFlags | 1);
				return Unit.INSTANCE;
		}
	}
}
