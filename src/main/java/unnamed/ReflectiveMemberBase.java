/*
 * Abstract MemberReference subtype that only passes its five constructor arguments to the
 * superclass.
 */
package unnamed;

public abstract class ReflectiveMemberBase extends MemberReference {

  public ReflectiveMemberBase(Object holder, Class<?> holderClass, String name, String descriptor, int modifiers) {
    super(holder, holderClass, name, descriptor, modifiers);
  }
}
