// Stands in for a library search client (declared only so SearchAction compiles).
package client;

public class SearchClient {
    public Object fetch(search.SearchRequest request) {
        throw new UnsupportedOperationException("search is not part of this stand-in");
    }
}
