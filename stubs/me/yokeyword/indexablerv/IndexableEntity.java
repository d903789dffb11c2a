// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableEntity), written from the app's callers.
package me.yokeyword.indexablerv;

/** An item that names the text it is indexed (grouped and sorted) by. */
public interface IndexableEntity {

    String getFieldIndexBy();
}
