/**
 * A playing card: rank 1 (ace) to 13 (king) and suit 0 to 3. A card slot made as new Card(0, 0)
 * is not dealt until reveal.
 */
public final class Card {

    /** Each rank's point value as text, one String for each value; the ace counts 11 or 1. */
    private static final String[] labels = {
        "11-1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "10", "10", "10"
    };

    final int rank;
    final int suit;
    private boolean dealt;

    Card(int index, int suit) {
        // index is 0-based, so new Card(0, s) is an ace and new Card(12, s) is a king.
        rank = index + 1;
        this.suit = suit;
    }

    /**
     * 14 for an ace, else the rank.
     */
    int value() {
        // 14 puts the ace above the king's 13.
        return rank == 1 ? 14 : rank;
    }

    String label() {
        // Ranks 1 to 13 pick labels[0] to labels[12].
        return labels[rank - 1];
    }

    /**
     * Unique for each rank and suit.
     */
    String key() {
        return rank + "/" + suit;
    }

    void reveal() {
        dealt = true;
    }

    boolean isDealt() {
        return dealt;
    }
}
