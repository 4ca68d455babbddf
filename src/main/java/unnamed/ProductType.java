/* The kind of plan a discount option offers, which picks its title and price texts. */
package unnamed;

public enum ProductType {
    MONTHLY, YEARLY, TRIAL
}
