/**
 * The player's chips, bet and cards: the first hand, and the second once the hand is split. High
 * totals count the first ace as 11, low totals count every ace as 1.
 */
public final class PlayerHand {

    /**
     * Every PlayerHand starts with 1000 chips.
     */
    int chips = 1000;
    int bet;
    boolean split;

    /**
     * Each hand has room for at most nine cards.
     */
    Card[] firstCards = new Card[9];
    int firstCount;
    int firstHigh;
    int firstLow;
    boolean firstHasAce;
    boolean firstDoubled;
    boolean firstWon;

    Card[] secondCards = new Card[9];
    int secondCount;
    int secondHigh;
    int secondLow;
    boolean secondHasAce;
    boolean secondDoubled;
    boolean secondWon;

    void takeChips(int amount) {
        // Not checked against chips, so the caller keeps amount within them.
        chips -= amount;
    }

    boolean isBlackjack() {
        return firstCount == 2 && firstHigh == 21;
    }

    boolean isSecondBlackjack() {
        return secondCount == 2 && secondHigh == 21;
    }
}
