/*
 * One zero-based page of results: page 2 of 3 has no more pages.
 */
package co.solterio.app.core.data.model

data class Page<out T>(
    val items: List<T> = emptyList(),
    val currentPage: Int,
    val totalPages: Int,
) {

    val isEmpty = items.isEmpty()

    val isFirstPage = currentPage == 0

    val hasMorePages = currentPage + 1 < totalPages

}
