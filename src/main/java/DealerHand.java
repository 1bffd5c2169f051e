/**
 * The dealer's cards and totals, and the loss flags the round's settlement sets.
 */
public final class DealerHand {

    /**
     * Room for at most nine cards.
     */
    Card[] cards = new Card[9];
    int count;
    int high;
    int low;
    boolean hasAce;

    /** The player's (first) hand lost. */
    boolean dealerWins;
    /** The second split hand lost. */
    boolean playerWins;

    boolean isBlackjack() {
        // Only 21 from exactly two cards counts; 21 from three cards does not.
        return count == 2 && high == 21;
    }
}
