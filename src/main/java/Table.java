/**
 * The round on the table: both hands, the confirmed bet, the insurance and the settlement.
 */
public final class Table {

    static PlayerHand playerHand;
    static DealerHand dealerHand;

    /** The bet confirmed for this round; nonzero starts the deal. */
    static int pendingBet;
    static int insuranceBet;
    static boolean onFirstSplitHand;

    /**
     * Empties both hands for a new round; chips, bet and pendingBet are left to the callers.
     */
    static void resetTable() {
        // playerHand and dealerHand must already be set.
        PlayerHand player = playerHand;
        player.split = false;
        player.firstCount = 0;
        player.firstHigh = 0;
        player.firstLow = 0;
        player.firstHasAce = false;
        player.firstDoubled = false;
        player.firstWon = false;
        player.secondCount = 0;
        player.secondHigh = 0;
        player.secondLow = 0;
        player.secondHasAce = false;
        player.secondDoubled = false;
        player.secondWon = false;

        DealerHand dealer = dealerHand;
        dealer.count = 0;
        dealer.high = 0;
        dealer.low = 0;
        dealer.hasAce = false;
        dealer.dealerWins = false;
        dealer.playerWins = false;
    }

    /**
     * Settles the round once the dealer is done or the player busted: sets the result flags the
     * end-of-round text reads and pays the chips back.
     */
    static void dealerPlay() {
        PlayerHand player = playerHand;
        DealerHand dealer = dealerHand;
        // The dealer's total is worked out once and used for both split hands.
        int dealerTotal = total(dealer.high, dealer.low);
        if (!player.split) {
            int outcome = outcome(total(player.firstHigh, player.firstLow), player.isBlackjack(), dealerTotal, dealer.isBlackjack());
            if (outcome > 0) {
                player.firstWon = true;
                // A win returns twice the stake. For example, a bet of 100 pays back 200.
                player.chips += player.bet << 1;
                if (player.isBlackjack()) {
                    // Half the bet, made a multiple of 10 as the end-of-round text shows it.
                    int half = player.bet / 2;
                    // For example, a bet of 100 gives half 50, paid as 50; a bet of 30 gives half
                    // 15, paid as 10.
                    player.chips += half % 10 != 0 ? half - 5 : half;
                }
            } else if (outcome < 0) {
                dealer.dealerWins = true;
            } else {
                // A push returns the bet.
                player.chips += player.bet;
            }
        } else {
            // Split hands are paid inside settleSplitHand; here only the result flags are set.
            int first = settleSplitHand(total(player.firstHigh, player.firstLow), player.firstDoubled, dealerTotal);
            if (first > 0) {
                player.firstWon = true;
            } else if (first < 0) {
                dealer.dealerWins = true;
            }
            int second = settleSplitHand(total(player.secondHigh, player.secondLow), player.secondDoubled, dealerTotal);
            if (second > 0) {
                player.secondWon = true;
            } else if (second < 0) {
                // playerWins marks the second hand as lost.
                dealer.playerWins = true;
            }
        }
        // Insurance pays back twice its stake on a dealer blackjack, split or not. For example, 50
        // insured returns 100.
        if (dealer.isBlackjack()) {
            player.chips += insuranceBet << 1;
        }
    }

    /**
     * Pays a split hand back 2 x its stake for a win and the stake for a push; a two-card 21
     * counts as 21 here.
     */
    private static int settleSplitHand(int handTotal, boolean doubled, int dealerTotal) {
        // A doubled hand stakes twice the bet. For example, a bet of 20 stakes 40, and a win
        // returns 80.
        int stake = doubled ? playerHand.bet << 1 : playerHand.bet;
        // The dealer's blackjack is also passed as false, so against a split hand it counts only
        // as 21.
        int outcome = outcome(handTotal, false, dealerTotal, false);
        if (outcome > 0) {
            playerHand.chips += stake << 1;
        } else if (outcome == 0) {
            playerHand.chips += stake;
        }
        return outcome;
    }

    /**
     * The high total while it is at most 21, else the low one.
     */
    private static int total(int high, int low) {
        // For example, high 25 and low 15 give 15, while high 18 gives 18.
        return high <= 21 ? high : low;
    }

    /**
     * 1 when the player's hand wins, -1 when it loses, 0 for a push. A bust loses first; a
     * blackjack beats any other hand.
     */
    private static int outcome(int playerTotal, boolean playerBlackjack, int dealerTotal, boolean dealerBlackjack) {
        // Checked before the dealer's total, so a player bust loses even when the dealer also
        // busts.
        if (playerTotal > 21) {
            return -1;
        }
        if (dealerTotal > 21) {
            return 1;
        }
        // When both sides have blackjack, this falls through to the totals: 21 against 21 is a
        // push.
        if (playerBlackjack != dealerBlackjack) {
            return playerBlackjack ? 1 : -1;
        }
        if (playerTotal == dealerTotal) {
            return 0;
        }
        return playerTotal > dealerTotal ? 1 : -1;
    }
}
