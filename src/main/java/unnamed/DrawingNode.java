/*
 * Draw node that runs its modifier's draw against a shared draw scope. drawWithScope first records
 * snapshot reads when the modifier is an a11 and the node is marked invalidated. It then points
 * the shared scope and its canvas state at this node's density, direction, canvas and size, calls
 * the modifier, and puts every previous value back, so nested nodes can borrow the same scope in
 * turn. h re-reads the modifier after an update and marks the node again.
 */
package unnamed;

public final class DrawingNode extends ib2 implements s83
{
  public a11 modifier;
  public boolean invalidated;
  public final e9 invalidator;
  public final y60 observer;
  
  public DrawingNode(lb2 node2, c11 modifier)
  {
      super(node2, modifier);
      // Stays null for any modifier that is not an a11, which skips snapshot observation in
      // drawWithScope.
      this.modifier = ((modifier instanceof a11) ? (a11) modifier : null);
      this.observer = new y60(this, node2);
      this.invalidated = true;
      this.invalidator = new e9(this, 11);
  }
  
  @Override
  public final void h()
  {
    c11 modifier = (c11) this.d;
    this.modifier = ((modifier instanceof a11) ? (a11) modifier : null);
    this.invalidated = true;
    this.b = true;
  }
  
  @Override
  public final boolean isValid()
  {
    return ((lb2) this.c).W();
  }
  
  public final void drawWithScope(r10 canvas)
  {
    canvas.getClass();
    lb2 nodeCoordinator = (lb2) c;
    long packedSize = nodeCoordinator.d;
    fb2 layoutNode = nodeCoordinator.f;
    long size = pn.S(packedSize);
    if (this.modifier != null && this.invalidated)
    {
        ul3.E(layoutNode).getSnapshotObserver().a(this, d9.u, this.invalidator);
    }
    hb2 sharedDrawScope = ul3.E(layoutNode).getSharedDrawScope();
    // The previous owner is saved so an enclosing draw gets its scope back when this one returns.
    DrawingNode prev = sharedDrawScope.c;
    sharedDrawScope.c = this;
    s10 canvasState = sharedDrawScope.b.b;
    db2 density = nodeCoordinator.N();
    ua2 dir = nodeCoordinator.N().b.r;
    yv0 prevDensity = canvasState.a;
    ua2 prevDir = canvasState.b;
    r10 canvasObj = canvasState.c;
    long prevSize = canvasState.d;
    density.getClass();
    canvasState.a = density;
    dir.getClass();
    canvasState.b = dir;
    canvasState.c = canvas;
    canvasState.d = size;
    canvas.p(); 
    ((c11) d).s(sharedDrawScope);
    canvas.k();
    canvasState.getClass();
    prevDensity.getClass();
    canvasState.a = prevDensity;
    prevDir.getClass();
    canvasState.b = prevDir;
    canvasState.c = canvasObj;
    canvasState.d = prevSize;
    sharedDrawScope.c = prev;
  }
}
