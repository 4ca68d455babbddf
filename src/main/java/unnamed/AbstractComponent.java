package unnamed;

public abstract class AbstractComponent extends ExtendedBaseComponent {
}
