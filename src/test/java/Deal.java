/**
 * Puts chosen cards (ranks 1 = ace to 13) into the hands, totalled as BlackjackScreen's deal
 * totals them: an ace adds 11 to the high total while the hand has no ace, else 1.
 */
final class Deal {

    static void toFirst(int... ranks) {
        PlayerHand hand = Table.playerHand;
        for (int i = 0; i < ranks.length; i++) {
            hand.firstCards[hand.firstCount++] = card(ranks[i]);
            // Only the first ace adds 11. For example, ace, ace, 9 gives high 21 and low 11.
            hand.firstHigh += high(ranks[i], hand.firstHasAce);
            // Face cards count 10 in both totals.
            hand.firstLow += Math.min(ranks[i], 10);
            // Set after the high total, so the ace being added sees only the aces before it.
            hand.firstHasAce |= ranks[i] == 1;
        }
    }

    static void toSecond(int... ranks) {
        PlayerHand hand = Table.playerHand;
        for (int i = 0; i < ranks.length; i++) {
            hand.secondCards[hand.secondCount++] = card(ranks[i]);
            hand.secondHigh += high(ranks[i], hand.secondHasAce);
            hand.secondLow += Math.min(ranks[i], 10);
            hand.secondHasAce |= ranks[i] == 1;
        }
    }

    static void toDealer(int... ranks) {
        DealerHand hand = Table.dealerHand;
        for (int i = 0; i < ranks.length; i++) {
            hand.cards[hand.count++] = card(ranks[i]);
            hand.high += high(ranks[i], hand.hasAce);
            hand.low += Math.min(ranks[i], 10);
            hand.hasAce |= ranks[i] == 1;
        }
    }

    private static int high(int rank, boolean hasAce) {
        return rank == 1 && !hasAce ? 11 : Math.min(rank, 10);
    }

    private static Card card(int rank) {
        // The suit is rank % 4, just to give the card one; it is revealed so it counts as dealt.
        Card card = new Card(rank - 1, rank % 4);
        card.reveal();
        return card;
    }
}
