package unnamed;

/**
 * What a page is created with to reach its activity: PageDelegateImpl.
 */
public interface PageDelegate {
}
