/*
 * Adapts a MenuItemDelegate to the framework MenuItem interface. Most getters and setters forward
 * straight to the delegate, and the setters return this wrapper for chaining. Action providers,
 * collapsible action views and listeners are wrapped on the way in and unwrapped on the way out.
 * Callers therefore get back their own objects, while the delegate only holds compat wrappers. The
 * context passed in through the superclass is what new provider wrappers are built with.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.CollapsibleActionView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.lang.reflect.Method;

public final class MenuItemWrapper extends ReceiverMenuHolder implements MenuItem {
    /**
     * Holds all item state; this wrapper keeps none of its own, so reads always reflect the
     * delegate's current values.
     */
    public final MenuItemDelegate delegate;
    public Method reflectedMethod;

    @Override
    public boolean collapseActionView() {
        return this.delegate.collapseActionView();
    }

    @Override
    public boolean expandActionView() {
        return this.delegate.expandActionView();
    }

    @Override
    public ActionProvider getActionProvider() {
        // Only a provider held inside an ActionProviderWrapper is unwrapped; any other compat
        // provider, or none, yields null.
        CompatActionProvider provider = this.delegate.getCompatActionProvider();
        provider = provider instanceof ActionProviderWrapper ? provider : null;
        return provider != null ? ((ActionProviderWrapper) provider).wrappedProvider : null;
    }

    @Override
    public View getActionView() {
        // Unwraps CollapsibleViewWrapper so callers get back the view they set; plain views are
        // returned as they are.
        View actionView = this.delegate.getActionView();
        return actionView instanceof CollapsibleViewWrapper ? (View) ((CollapsibleViewWrapper) actionView).wrappedView : actionView;
    }

    @Override
    public int getAlphabeticModifiers() {
        return this.delegate.getAlphabeticModifiers();
    }

    @Override
    public char getAlphabeticShortcut() {
        return this.delegate.getAlphabeticShortcut();
    }

    @Override
    public CharSequence getContentDescription() {
        // Reads from the same delegate field that setContentDescription writes through the support
        // setter.
        return this.delegate.getContentDescription();
    }

    @Override
    public int getGroupId() {
        return this.delegate.getGroupId();
    }

    @Override
    public Drawable getIcon() {
        return this.delegate.getIcon();
    }

    @Override
    public ColorStateList getIconTintList() {
        return this.delegate.getIconTintList();
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return this.delegate.getIconTintMode();
    }

    @Override
    public Intent getIntent() {
        return this.delegate.getIntent();
    }

    @Override
    public int getItemId() {
        return this.delegate.getItemId();
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return this.delegate.getMenuInfo();
    }

    @Override
    public int getNumericModifiers() {
        return this.delegate.getNumericModifiers();
    }

    @Override
    public char getNumericShortcut() {
        return this.delegate.getNumericShortcut();
    }

    @Override
    public int getOrder() {
        return this.delegate.getOrder();
    }

    @Override
    public SubMenu getSubMenu() {
        return this.delegate.getSubMenu();
    }

    @Override
    public CharSequence getTitle() {
        return this.delegate.getTitle();
    }

    @Override
    public CharSequence getTitleCondensed() {
        return this.delegate.getTitleCondensed();
    }

    @Override
    public CharSequence getTooltipText() {
        return this.delegate.getTooltipText();
    }

    @Override
    public boolean hasSubMenu() {
        return this.delegate.hasSubMenu();
    }

    @Override
    public boolean isActionViewExpanded() {
        return this.delegate.isActionViewExpanded();
    }

    @Override
    public boolean isCheckable() {
        return this.delegate.isCheckable();
    }

    @Override
    public boolean isChecked() {
        return this.delegate.isChecked();
    }

    @Override
    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    @Override
    public boolean isVisible() {
        return this.delegate.isVisible();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider provider) {
        // A wrapper is built even for a null provider, then replaced by null, so passing null
        // clears the delegate's provider.
        ActionProviderWrapper wrapper = new ActionProviderWrapper(this, (Context) this.context, provider);
        wrapper = provider == null ? null : wrapper;
        this.delegate.setCompatActionProvider(wrapper);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        // Order matters: the delegate must inflate the layout first, then the inflated view is
        // read back and rewrapped.
        MenuItem item = this.delegate;
        item.setActionView(resId);
        View actionView = item.getActionView();
        // Only views implementing CollapsibleActionView are wrapped; others stay as the delegate
        // inflated them.
        if (actionView instanceof CollapsibleActionView) {
            item.setActionView((View) (new CollapsibleViewWrapper(actionView)));
        }

        return (MenuItem) this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // Same wrapping rule as the resource overload, applied before the delegate sees the view.
        View actionView = view instanceof CollapsibleActionView ? new CollapsibleViewWrapper(view) : view;
        this.delegate.setActionView(actionView);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        this.delegate.setAlphabeticShortcut(alphaChar);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.delegate.setCheckable(checkable);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        this.delegate.setChecked(checked);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        // Goes through the delegate's support setter; getContentDescription reads the value back
        // from the same delegate.
        this.delegate.setSupportContentDescription(contentDescription);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.delegate.setEnabled(enabled);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.delegate.setIcon(icon);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tint) {
        this.delegate.setIconTintList(tint);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {
        this.delegate.setIconTintMode(tintMode);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.delegate.setIntent(intent);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        this.delegate.setNumericShortcut(numericChar);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        // A null listener is passed through as null, which clears any listener already on the
        // delegate.
        ExpandListenerWrapper wrapper = listener != null ? new ExpandListenerWrapper(this, listener) : null;
        this.delegate.setOnActionExpandListener(wrapper);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        // Same null handling as the expand listener: null clears, otherwise the listener is
        // wrapped together with this item.
        ClickListenerWrapper wrapper = listener != null ? new ClickListenerWrapper(this, listener) : null;
        this.delegate.setOnMenuItemClickListener(wrapper);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        this.delegate.setShortcut(numericChar, alphaChar);
        return (MenuItem) this;
    }

    /**
     * The only setter here with no return value, so it cannot be chained.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
        this.delegate.setShowAsAction(actionEnum);
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        this.delegate.setShowAsActionFlags(actionEnum);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.delegate.setTitle(title);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.delegate.setTitleCondensed(title);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        // Uses the support tooltip setter, paired with getTooltipText on the delegate.
        this.delegate.setSupportTooltipText(tooltipText);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // Returns whatever the delegate's setVisible returns instead of this wrapper.
        return this.delegate.setVisible(visible);
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers) {
        this.delegate.setAlphabeticShortcut(alphaChar, alphaModifiers);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        this.delegate.setIcon(iconRes);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar, int numericModifiers) {
        this.delegate.setNumericShortcut(numericChar, numericModifiers);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
        this.delegate.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
        return (MenuItem) this;
    }

    @Override
    public MenuItem setTitle(int resId) {
        this.delegate.setTitle(resId);
        return (MenuItem) this;
    }

    /**
     * The context goes to the superclass, and setActionProvider reads it back from there.
     */
    public MenuItemWrapper(Context context, MenuItemDelegate delegate) {
        super(context);
        this.delegate = delegate;
    }
}
