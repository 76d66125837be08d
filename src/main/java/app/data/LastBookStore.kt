package app.data

import app.menu.DrawableIds

/**
 * The audio Bible's shared book state: the name of the book whose chapters were last listed
 * (shared chapter files are titled with it) and the poster of each book of the poster grid.
 */
object LastBookStore {

    var bookName: String = ""

    fun saveBookName(name: String) {
        bookName = name
    }

    /**
     * One poster per book of libros_arte (poster1..poster66), in book order, with the grid's ad row
     * at position 4 holding no poster, so the list lines up with ActividadAudio's labels.
     */
    fun posters(): List<Int> {
        val posters = (1..66).map { DrawableIds::class.java.getField("poster$it").getInt(null) }.toMutableList()
        posters.add(4, 0)
        return posters
    }
}
