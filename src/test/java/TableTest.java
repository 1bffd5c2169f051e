/*
 * Settles hands by calling Table.dealerPlay directly, with no keys or frames. Before each case,
 * Table's static hands, bet and insurance are set by hand. newRound is also called inside tests to
 * start another case, so several outcomes share one method. The chip count after the call is 1000
 * plus what the settlement returns: twice the stake on a win, the stake on a push, nothing on a
 * loss.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Table.dealerPlay's outcomes and payouts. Chips start at 1000 with the bet already taken.
 */
public class TableTest {

    private PlayerHand player;
    private DealerHand dealer;

    @Before
    public void newRound() {
        // The asserts rely on a new PlayerHand starting with 1000 chips, and these fresh hands
        // replace whatever an earlier case left in Table.
        Table.playerHand = player = new PlayerHand();
        Table.dealerHand = dealer = new DealerHand();
        // Insurance is static as well and would otherwise carry over from one case to the next.
        Table.insuranceBet = 0;
        player.bet = 20;
    }

    @Test
    public void theHigherTotalWinsTwiceTheBetAndEqualTotalsPush() {
        Deal.toFirst(10, 10);
        // 20 against 18 wins twice the bet: 1000 + 40.
        Deal.toDealer(10, 8);
        Table.dealerPlay();
        assertTrue(player.firstWon);
        assertEquals(1040, player.chips);

        newRound();
        Deal.toFirst(10, 7);
        Deal.toDealer(10, 8);
        Table.dealerPlay();
        assertTrue(dealer.dealerWins);
        assertFalse(player.firstWon);
        assertEquals(1000, player.chips);

        newRound();
        Deal.toFirst(10, 9);
        Deal.toDealer(10, 9);
        Table.dealerPlay();
        assertFalse(player.firstWon || dealer.dealerWins);
        assertEquals(1020, player.chips);
    }

    @Test
    public void anAceCountsOneOnceElevenWouldBust() {
        // Ace, 5, 10 is 16 (high 26), beaten by the dealer's 17.
        Deal.toFirst(1, 5, 10);
        Deal.toDealer(10, 7);
        Table.dealerPlay();
        assertTrue(dealer.dealerWins);
        assertEquals(1000, player.chips);
    }

    @Test
    public void aPlayerBustLosesEvenToADealerBustAndADealerBustPaysTheRest() {
        Deal.toFirst(10, 6, 10);
        // Both hands bust, the player first, so the dealer's bust does not save the player's
        // stake.
        Deal.toDealer(10, 6, 10);
        Table.dealerPlay();
        assertTrue(dealer.dealerWins);
        assertEquals(1000, player.chips);

        newRound();
        Deal.toFirst(10, 2);
        Deal.toDealer(10, 6, 10);
        Table.dealerPlay();
        assertTrue(player.firstWon);
        assertEquals(1040, player.chips);
    }

    @Test
    public void aBlackjackBeatsAThreeCard21AndPaysHalfTheBetMore() {
        player.bet = 30;
        Deal.toFirst(1, 13);
        Deal.toDealer(10, 5, 6);
        Table.dealerPlay();
        assertTrue(player.firstWon);
        // 2 x 30 plus half of 30 made a multiple of 10: 60 + 10.
        assertEquals(1070, player.chips);

        newRound();
        Deal.toFirst(10, 5, 6);
        // A dealer blackjack beats the player's three-card 21, so the stake of 20 is lost.
        Deal.toDealer(1, 12);
        Table.dealerPlay();
        assertTrue(dealer.dealerWins);
        assertEquals(1000, player.chips);
    }

    @Test
    public void twoBlackjacksPush() {
        Deal.toFirst(1, 10);
        // The dealer's 11 with an ace counts as a blackjack here, so the player's stake of 20
        // comes back.
        Deal.toDealer(11, 1);
        Table.dealerPlay();
        assertFalse(player.firstWon || dealer.dealerWins);
        assertEquals(1020, player.chips);
    }

    @Test
    public void splitHandsSettleOneByOneWithTheirOwnStakes() {
        player.split = true;
        // Left doubled 19 beats 18: 2 x 40 back. Right 17 loses.
        Deal.toFirst(9, 10);
        // Set by hand as if DOUBLE had been taken, which makes this hand's stake 40.
        player.firstDoubled = true;
        Deal.toSecond(9, 8);
        Deal.toDealer(10, 8);
        Table.dealerPlay();
        assertTrue(player.firstWon && dealer.playerWins);
        assertFalse(player.secondWon || dealer.dealerWins);
        assertEquals(1080, player.chips);

        newRound();
        player.split = true;
        // Left 17 loses; right two-card 21 counts as a plain 21 and pushes the dealer's three-card 21.
        Deal.toFirst(10, 7);
        Deal.toSecond(1, 10);
        Deal.toDealer(10, 5, 6);
        Table.dealerPlay();
        assertTrue(dealer.dealerWins);
        assertFalse(player.firstWon || player.secondWon || dealer.playerWins);
        assertEquals(1020, player.chips);

        newRound();
        player.split = true;
        // Both push: each stake comes back, the doubled one twice the bet.
        Deal.toFirst(10, 8);
        Deal.toSecond(9, 9);
        // The left 18 pushes and returns 20, and the doubled right 18 returns 40: 1000 + 20 + 40.
        player.secondDoubled = true;
        Deal.toDealer(10, 8);
        Table.dealerPlay();
        assertFalse(player.firstWon || player.secondWon || dealer.dealerWins || dealer.playerWins);
        assertEquals(1060, player.chips);
    }

    @Test
    public void insurancePaysTwiceItsStakeOnlyOnADealerBlackjack() {
        Table.insuranceBet = 10;
        Deal.toFirst(10, 9);
        // 19 loses to the blackjack, but insurance of 10 pays twice its stake: 1000 + 20.
        Deal.toDealer(1, 10);
        Table.dealerPlay();
        assertTrue(dealer.dealerWins);
        assertEquals(1020, player.chips);

        newRound();
        Table.insuranceBet = 10;
        Deal.toFirst(10, 9);
        // An ace with 5 and 5 is 21 in three cards, not a blackjack. So insurance pays nothing,
        // and 21 beats 19.
        Deal.toDealer(1, 5, 5);
        Table.dealerPlay();
        assertTrue(dealer.dealerWins);
        assertEquals(1000, player.chips);
    }
}
