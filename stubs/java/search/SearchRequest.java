// Stands in for a library search request (declared only so SearchAction compiles).
package search;

public class SearchRequest {
}
