/*
 * Plays whole rounds of the blackjack game by pressing keys on the emulated phone. The loop thread
 * is stopped, so frames advance only when a test ticks them. The emulator starts once for the
 * class, and each test then goes back to a fresh game, so chips and bet begin the same every time.
 * Where the cards matter, Deal places them before confirmBet. tickUntil then runs frames until
 * BlackjackScreen.state reaches the number asked for: 3 is the player's turn and 5 is a settled
 * round. The tests read Table's and BlackjackScreen's static fields directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rounds played with keys on the running MIDlet, the frames ticked by the test. Where a test needs
 * chosen cards it deals them into the hands while the bet is set, so the deal finds them dealt.
 */
public class RoundTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        // Phone's started flag is shared with the other test classes, so a later call only waits
        // for the canvas to be current.
        Phone.start();
        // If the loop thread kept running, its frames would mix with the test's ticks, and the
        // frame counts asserted below would change from run to run.
        Phone.stopLoop();
        Config.musicOn = false;
    }

    @Before
    public void newGame() throws Exception {
        // Any running game is left through its menu first, so each test begins at the bet with
        // fresh chips, whatever the last test left behind.
        Phone.newGame();
        assertEquals(1, BlackjackScreen.state);
        assertEquals(1000, Table.playerHand.chips);
    }

    /** Confirms the bet and runs the deal up to the player's turn. */
    private static void confirmBet() throws Exception {
        Phone.press(Phone.FIRE);
        // The deal plays out over frames. tickUntil gives up after 200 ticks, so a deal that never
        // reaches state 3 shows up as a failed assert in the caller.
        Phone.tickUntil(3);
    }

    private static void stand() throws Exception {
        // The cursor starts on the first action, which the hitting tests take with FIRE alone. One
        // RIGHT moves it to STAND.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
    }

    @Test
    public void upAndDownStepTheBetHoldingRampsItAndSelectTakesIt() throws Exception {
        assertEquals(20, BlackjackScreen.betAmount);
        // UP and KEY_NUM6 each add 10. Then three down keys from 40 stop at 20, the lowest bet.
        Phone.press(Phone.UP);
        Phone.press(Canvas.KEY_NUM6);
        assertEquals(40, BlackjackScreen.betAmount);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT);
        Phone.press(Canvas.KEY_NUM8);
        assertEquals(20, BlackjackScreen.betAmount);

        // Enough chips for the held ramp to climb past 2000.
        Table.playerHand.chips = 5000;
        // Only a press is sent, so the key stays down through the ticks below.
        Phone.hold(Phone.UP);
        Phone.tick(50);
        // 30, then 100 every fifth frame.
        assertEquals(1030, BlackjackScreen.betAmount);
        Phone.tick(5);
        // After 50 frames, 1000 every fifth frame.
        assertEquals(2030, BlackjackScreen.betAmount);
        Phone.release(Phone.UP);
        // Once the key is released, ten more frames must leave the bet as it was.
        Phone.tick(10);
        assertEquals(2030, BlackjackScreen.betAmount);
        Phone.hold(Phone.DOWN);
        Phone.tick(55);
        // 2020, ten steps of 100 down, then 100 more since 1000 would go below 20.
        assertEquals(920, BlackjackScreen.betAmount);
        Phone.release(Phone.DOWN);

        Phone.press(Phone.FIRE);
        assertEquals(920, Table.playerHand.bet);
        // The bet is taken from the 5000 chips: 5000 - 920 = 4080.
        assertEquals(4080, Table.playerHand.chips);
        Phone.tick(1);
        // One frame after the bet is taken, the screen is in state 2, between the bet and the
        // player's turn.
        assertEquals(2, BlackjackScreen.state);
    }

    @Test
    public void theDealGivesPlayerDealerPlayerDealerWithTheHoleCardFaceDown() throws Exception {
        Phone.press(Phone.FIRE);
        StringBuffer order = new StringBuffer();
        int dealt = 0;
        // An entry is added only when the card total changes, so the string lists the dealing
        // order with one entry per card. firstCount is the player's only hand before a split.
        for (int i = 0; i < 200 && BlackjackScreen.state != 3; i++) {
            Phone.tick(1);
            int now = Table.playerHand.firstCount + Table.dealerHand.count;
            if (now != dealt) {
                dealt = now;
                order.append(Table.playerHand.firstCount).append(',').append(Table.dealerHand.count).append(' ');
            }
        }
        assertEquals("1,0 1,1 2,1 2,2 ", order.toString());
        assertEquals(3, BlackjackScreen.state);
        // The hole card, drawn half a card right of the upcard, shows the card back's colour.
        assertEquals(0x1E3C96, Phone.pixel(108, GameUi.dealerCardsY + 18));
    }

    @Test
    public void hitDrawsOneCardStandHandsOverAndABustOr21EndsTheTurn() throws Exception {
        // 2 and 3 make 5, and the dealer's 10 and 7 make 17. So one hit leaves the player at 16 or
        // less, and the dealer stands and wins.
        Deal.toFirst(2, 3);
        Deal.toDealer(10, 7);
        confirmBet();
        // FIRE on the first action hits. The card arrives over frames, so ticks run until a third
        // card is counted.
        Phone.press(Phone.FIRE);
        for (int i = 0; i < 100 && Table.playerHand.firstCount < 3; i++) {
            Phone.tick(1);
        }
        // One more frame lets the game act on the new total before the state is checked.
        Phone.tick(1);
        // 5 and any card is at most 16: the turn goes on.
        assertEquals(3, Table.playerHand.firstCount);
        assertEquals(3, BlackjackScreen.state);
        stand();
        assertEquals(4, BlackjackScreen.state);
        Phone.tickUntil(5);
        assertEquals(2, Table.dealerHand.count);
        assertTrue(Table.dealerHand.dealerWins);

        Phone.press(Phone.FIRE);
        // With three cards already in the player's hand making 26, the round ends without any key
        // at the player's turn.
        Deal.toFirst(10, 6, 10);
        Deal.toDealer(10, 6);
        confirmBet();
        Phone.tick(1);
        // A bust settles at once: the dealer draws nothing.
        assertEquals(5, BlackjackScreen.state);
        assertEquals(2, Table.dealerHand.count);
        assertTrue(Table.dealerHand.dealerWins);

        Phone.press(Phone.FIRE);
        // 10, 5 and 6 make 21, which ends the turn by itself and passes to state 4, as STAND did
        // above.
        Deal.toFirst(10, 5, 6);
        Deal.toDealer(10, 6);
        confirmBet();
        Phone.tick(1);
        assertEquals(4, BlackjackScreen.state);
    }

    @Test
    public void doubleTakesOneCardForTwiceTheBetWhenTheTwoCardsMake9To11() throws Exception {
        // 5 and 5 make 10, inside 9 to 11, so DOUBLE sits two steps right of HIT. The bet of 20
        // becomes 40, and the chips drop from 1000 to 960.
        Deal.toFirst(5, 5);
        Deal.toDealer(10, 7);
        confirmBet();
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        // The single card is taken at once, before any frame is ticked.
        assertEquals(3, Table.playerHand.firstCount);
        assertEquals(40, Table.playerHand.bet);
        assertEquals(40, Table.pendingBet);
        assertEquals(960, Table.playerHand.chips);
        assertEquals(4, BlackjackScreen.state);

        Phone.tickUntil(5);
        Phone.press(Phone.FIRE);
        Deal.toFirst(10, 6);
        Deal.toDealer(10, 7);
        confirmBet();
        // 16 offers neither double nor split, and a 10 up no insurance: the next action is PAUSE.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(6, BlackjackScreen.state);
    }

    @Test
    public void splitPlaysTheLeftHandThenTheRight() throws Exception {
        // A ten and a king have the same label.
        Deal.toFirst(10, 13);
        Deal.toDealer(10, 7);
        confirmBet();
        // STAND, then DOUBLE is passed over for 20.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        // A second stake of 20 leaves 960 chips, and each hand keeps one ten as its total.
        assertEquals(9, BlackjackScreen.state);
        assertTrue(Table.playerHand.split);
        assertEquals(960, Table.playerHand.chips);
        assertEquals(10, Table.playerHand.firstHigh);
        assertEquals(10, Table.playerHand.secondHigh);

        // Frames run through the split and then until the left hand's second card is in.
        Phone.tickUntil(3);
        for (int i = 0; i < 100 && Table.playerHand.firstCount < 2; i++) {
            Phone.tick(1);
        }
        Phone.tick(1);
        // The right hand still holds only its split card while the left is being played.
        assertEquals(1, Table.playerHand.secondCount);
        // A left 21 moves on to the right hand by itself.
        if (Table.onFirstSplitHand) {
            stand();
        }
        for (int i = 0; i < 100 && Table.playerHand.secondCount < 2; i++) {
            Phone.tick(1);
        }
        Phone.tick(1);
        // A right 21 ends the turn by itself.
        if (BlackjackScreen.state == 3) {
            stand();
        }
        Phone.tickUntil(5);
        assertEquals(5, BlackjackScreen.state);
        assertEquals(2, Table.playerHand.firstCount);
        assertEquals(2, Table.playerHand.secondCount);
    }

    @Test
    public void insuranceSetsHalfTheBetAsideAndPaysOnADealerBlackjack() throws Exception {
        // One step up makes the bet 30, so half of it, 15, shows the rounding.
        Phone.press(Phone.UP);
        Deal.toFirst(10, 7);
        Deal.toDealer(1, 10);
        confirmBet();
        // With the dealer's ace showing, insurance is the third action.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        // Half of 30, made a multiple of 10.
        assertEquals(10, Table.insuranceBet);
        // 1000 - 30 - 10 = 960.
        assertEquals(960, Table.playerHand.chips);
        stand();
        Phone.tickUntil(5);
        assertTrue(Table.dealerHand.dealerWins);
        // The main bet is lost to the blackjack, and insurance returns twice its 10: 960 + 20 =
        // 980.
        assertEquals(980, Table.playerHand.chips);
    }

    @Test
    public void theDealerHitsASoft17AndTheSettlementPaysByTheTotals() throws Exception {
        // 19 stands against an ace and a 6, a soft 17 the dealer must hit. The card drawn next is
        // not chosen, so the asserts accept any finish the dealer reaches.
        Deal.toFirst(10, 9);
        Deal.toDealer(1, 6);
        confirmBet();
        stand();
        Phone.tickUntil(5);
        DealerHand dealer = Table.dealerHand;
        assertTrue(dealer.count >= 3);
        assertTrue(dealer.high > 16 && dealer.low > 16 || dealer.high > 17 && dealer.high <= 21);
        int dealerTotal = dealer.high <= 21 ? dealer.high : dealer.low;
        // A dealer bust or a total under 19 pays 2 x 20 back. 19 returns the stake of 20, and 20
        // or 21 keeps it.
        int chips = dealerTotal > 21 || dealerTotal < 19 ? 1020 : dealerTotal == 19 ? 1000 : 980;
        assertEquals(chips, Table.playerHand.chips);
    }

    @Test
    public void dealStartsTheNextRoundAndNoChipsLeftEndTheGame() throws Exception {
        // 40 chips cover two bets of 20, each lost to a bust of 26, so the second round leaves
        // nothing.
        Table.playerHand.chips = 40;
        Deal.toFirst(10, 6, 10);
        Deal.toDealer(10, 7);
        confirmBet();
        Phone.tickUntil(5);
        Phone.press(Phone.FIRE);
        // FIRE after the settlement clears the hands and both bets and goes back to betting at 20.
        assertEquals(1, BlackjackScreen.state);
        assertEquals(0, Table.playerHand.bet);
        assertEquals(0, Table.pendingBet);
        assertEquals(0, Table.playerHand.firstCount);
        assertEquals(20, BlackjackScreen.betAmount);

        Deal.toFirst(10, 6, 10);
        Deal.toDealer(10, 7);
        confirmBet();
        Phone.tickUntil(5);
        assertEquals(0, Table.playerHand.chips);
        Phone.press(Phone.FIRE);
        // With no chips left, FIRE leads to state 8 instead of a new bet, and one more FIRE goes
        // to the main menu.
        assertEquals(8, BlackjackScreen.state);
        Phone.press(Phone.FIRE);
        assertTrue(Display.current instanceof MainMenuScreen);
    }
}
