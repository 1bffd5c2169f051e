/*
 * Runs one blackjack table screen as a state machine kept in the static field state: 0 loads
 * resources, 1 takes the bet, 2 deals the opening four cards, 3 is the player's turn, 4 lets the
 * dealer draw, 5 shows the round result, 6 is the pause menu, 8 is game over, 9 animates a split
 * and 10 asks to confirm a restart. update advances the state from the hand totals held in
 * Table.playerHand and Table.dealerHand, and paint draws the current state. handleKey and the
 * pointer handlers change the bet, the selected action or the menu row. Setting awaitingAction
 * makes the following paints fly a random unused card to a hand through animateDealCard, which
 * adds the card and its value to that hand once it lands. All fields are static, so every instance
 * shares one table, one bet and one state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BlackjackScreen implements GameScreen {

    /**
     * Top-left position of the card currently flying to a hand. 0,0 means no card is in flight, so
     * the next animateDealCard call draws a new card. During state 9, flyingX instead holds the x
     * of the left split card, and the right card mirrors it.
     */
    private static int flyingX = 0;
    private static int flyingY = 0;
    /**
     * Uppercased labels filled in the constructor. The three pause-menu rows are stored in drawing
     * order: CONTINUE, RESTART, MAIN_MENU.
     */
    private static String[] gameMenuLabels = new String[3];
    /**
     * Order is HIT, STAND, DOUBLE, SPLIT, INSURANCE, PAUSE, OK, DEAL. This differs from the
     * actionIndex order, and paintActionLabel translates between the two.
     */
    private static String[] actionLabels = new String[8];
    /**
     * Index 0 titles the opening deal and index 2 titles the game-over dialog.
     */
    private static String[] messageLabels = new String[4];
    private static String winsLabel;
    private static String playerLabel;
    private static String gameMenuTitle;

    private static String newGameLabel;

    private static String setBetLabel;

    private static String insuranceLabel;

    private static String bothHandsLabel;

    private static String leftLabel;
    private static String rightLabel;
    private static String betLabel;
    private static String yourTurnLabel;
    private static String endOfRoundLabel;

    /**
     * Canvas used by every method for repaint and serviceRepaints. It is static even though the
     * constructor assigns it through this.
     */
    private static Canvas canvas;

    /**
     * Current screen state, 0 to 10. update, paint, paintHud, paintTable, animateDealCard and
     * handleKey all branch on it.
     */
    public static int state;
    /**
     * State that the pause menu's CONTINUE returns to.
     */
    public static int savedState;
    /**
     * Bet shown while betting. Keys lower it only while it is above 20, and confirming copies it
     * into Table.pendingBet.
     */
    public static int betAmount;
    /**
     * Selected action, shown by paintActionLabel: 0 hit, 1 stand, 2 double, 3 split, 4 insurance,
     * 5 deal, 6 pause, 7 OK. Any other value, such as -1 or -10, shows no label.
     */
    private static int actionIndex;

    /**
     * Set by an up or down key while betting, and cleared by resetInput or a pointer release.
     * While one is set, update counts ticks in holdTicks and changes the bet on every fifth tick.
     */
    private static boolean betIncreasing;
    private static boolean betDecreasing;
    private static int holdTicks;

    /**
     * True while a card is owed to a hand. paint in states 3 and 4 then calls animateDealCard,
     * which clears the flag when the card lands; in state 2, paint animates on every call
     * regardless of this flag.
     */
    private static boolean awaitingAction;
    /**
     * Counter for the win sprite. It wraps after 19, so the sprite cycles through frames 0 to 9
     * and shows each for two paints.
     */
    private static int animFrame;
    /**
     * The card in flight. A new one is chosen when flyingX and flyingY are both 0.
     */
    private static Card dealtCard;
    /**
     * Highlighted pause-menu row, 0 to 2. It is -1 after a pointer release or a touch outside the
     * buttons, so releasing then selects nothing.
     */
    private static int menuSelection = -1;

    /**
     * Loads and uppercases every label, creates fresh player and dealer hands and resets the
     * table. It then either leaves resource loading to update in state 0 (when restoring) or loads
     * at once through startGame and opens betting.
     */
    BlackjackScreen(Canvas canvas, boolean restoring) {
        Log.log("> ScreenGame.ScreenGame()");

        this.canvas = canvas;

        System.out.println("screengame");

        // Each label is looked up by key in AppContext.texts and stored uppercased, so paint never
        // converts case.
        gameMenuLabels[0] = AppContext.texts.get("CONTINUE");
        gameMenuLabels[0] = gameMenuLabels[0].toUpperCase();
        gameMenuLabels[1] = AppContext.texts.get("RESTART");
        gameMenuLabels[1] = gameMenuLabels[1].toUpperCase();
        gameMenuLabels[2] = AppContext.texts.get("MAIN_MENU");
        gameMenuLabels[2] = gameMenuLabels[2].toUpperCase();
        actionLabels[0] = AppContext.texts.get("HIT");
        actionLabels[0] = actionLabels[0].toUpperCase();
        actionLabels[1] = AppContext.texts.get("STAND");
        actionLabels[1] = actionLabels[1].toUpperCase();
        actionLabels[2] = AppContext.texts.get("DOUBLE");
        actionLabels[2] = actionLabels[2].toUpperCase();
        actionLabels[3] = AppContext.texts.get("SPLIT");
        actionLabels[3] = actionLabels[3].toUpperCase();
        actionLabels[4] = AppContext.texts.get("INSURANCE");
        actionLabels[4] = actionLabels[4].toUpperCase();
        actionLabels[5] = AppContext.texts.get("PAUSE");
        actionLabels[5] = actionLabels[5].toUpperCase();
        actionLabels[6] = AppContext.texts.get("OK");
        actionLabels[6] = actionLabels[6].toUpperCase();
        actionLabels[7] = AppContext.texts.get("DEAL");
        actionLabels[7] = actionLabels[7].toUpperCase();
        messageLabels[0] = AppContext.texts.get("DISTRIBUTION");
        messageLabels[0] = messageLabels[0].toUpperCase();
        messageLabels[1] = AppContext.texts.get("END_OF_ROUND");
        messageLabels[1] = messageLabels[1].toUpperCase();
        messageLabels[2] = AppContext.texts.get("GAME_OVER");
        messageLabels[2] = messageLabels[2].toUpperCase();
        winsLabel = AppContext.texts.get("WINS");
        winsLabel = winsLabel.toUpperCase();
        playerLabel = AppContext.texts.get("PLAYER");
        playerLabel = playerLabel.toUpperCase();
        gameMenuTitle = AppContext.texts.get("GAME_MENU");
        gameMenuTitle = gameMenuTitle.toUpperCase();

        setBetLabel = AppContext.texts.get("SET_BET");
        setBetLabel = setBetLabel.toUpperCase();
        insuranceLabel = AppContext.texts.get("INSURANCE");
        insuranceLabel = insuranceLabel.toUpperCase();
        newGameLabel = AppContext.texts.get("NEW_GAME");
        newGameLabel = newGameLabel.toUpperCase();
        bothHandsLabel = AppContext.texts.get("BOTH_HANDS");
        bothHandsLabel = bothHandsLabel.toUpperCase();
        leftLabel = AppContext.texts.get("LEFT");
        leftLabel = leftLabel.toUpperCase();
        rightLabel = AppContext.texts.get("RIGHT");
        rightLabel = rightLabel.toUpperCase();
        betLabel = AppContext.texts.get("BET");
        betLabel = betLabel.toUpperCase();
        yourTurnLabel = AppContext.texts.get("YOUR_TURN");
        yourTurnLabel = yourTurnLabel.toUpperCase();
        endOfRoundLabel = AppContext.texts.get("END_OF_ROUND");
        endOfRoundLabel = endOfRoundLabel.toUpperCase();

        // These fields are static, so flags left by an earlier screen instance are cleared here.
        awaitingAction = false;
        betIncreasing = false;
        betDecreasing = false;
        holdTicks = 0;
        // A zero pendingBet keeps update in state 1 until handleKey confirms a bet.
        Table.pendingBet = 0;
        Table.playerHand = new PlayerHand();
        Table.dealerHand = new DealerHand();
        // The opening bet is 20, or 10 when the player holds 10 chips or fewer.
        if (Table.playerHand.chips > 10) {
            betAmount = 20;
        } else {
            betAmount = 10;
        }
        // 5 shows the DEAL label under the table while betting.
        actionIndex = 5;
        Table.resetTable();
        // When restoring, play starts in state 0, which loads resources on the first update;
        // otherwise resources load here at once and betting starts.
        if (restoring) {
            state = 0;
        } else {
            state = 1;
            startGame();
        }
    }

    /**
     * Loads the game images, fills slots 0 to 8 of each hand with Card(0, 0) placeholders, makes
     * this the shown screen and starts or silences the music.
     */
    private void startGame() {
        GameUi.loadGameResources();

        for (int i = 0; i < 9; i++) {
            Table.playerHand.firstCards[i] = new Card(0, 0);
            Table.dealerHand.cards[i] = new Card(0, 0);
            Table.playerHand.secondCards[i] = new Card(0, 0);
        }

        ScreenManager.show(this);

        System.out.println("mod hry po nacitani " + state);

        // With music on, playback is stopped and restarted; with it off, playback is stopped and
        // play(false) is called. update state 0 and the menu's CONTINUE use the same sequence.
        if (Config.musicOn) {
            AppContext.music.stop();
            AppContext.music.play(true);
            AppContext.music.play(0, -1);
        }
        else {
            AppContext.music.stop();
            AppContext.music.play(false);

        }

        // Gives each resumable state its usual first action: HIT for the player's turn and OK for
        // the round end.
        if (state == 3) {
            actionIndex = 0;
        }

        if (state == 5) {
            actionIndex = 7;
        }
    }

    /**
     * Marks that no card is in flight, so the next animateDealCard call picks a new card.
     */
    private static void resetFlyPosition() {
        flyingX = 0;
        flyingY = 0;
    }

    /**
     * Opens the pause menu from outside the key handler, with music stopped and the menu painted
     * before returning.
     */
    public final void showGameMenu() {
        // The menu's CONTINUE returns to the state play was in; the menu and its restart dialog
        // keep the state recorded when the menu first opened.
        if (state != 6 && state != 10) {
            savedState = state;
        }
        ScreenManager.setCurrent(this);
        // The first row is highlighted each time the menu opens.
        menuSelection = 0;
        state = 6;

        AppContext.music.stop();

        // serviceRepaints blocks until the requested repaint has run, so the menu is on screen
        // when this method returns.
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /**
     * Advances game logic once per frame. Each state requests a repaint, and the repaint after the
     * switch runs for every state, including ones the switch does not list.
     */
    public final void update(long frameTime) {
        switch (state) {
            case 0:
                // Deferred loading for a restored game: load the images, open betting and start
                // the music.
                GameUi.loadGameResources();
                state = 1;

                canvas.repaint();
                canvas.serviceRepaints();

                if (Config.musicOn) {
                    AppContext.music.stop();
                    AppContext.music.play(true);
                    AppContext.music.play(0, -1);
                }
                else {
                    AppContext.music.stop();
                    AppContext.music.play(false);

                }
                break;
            case 1:
                // Holding up raises the bet by 100 every fifth tick, and by 1000 once more than 50
                // ticks have passed, as long as the result stays below the chip count. When 1000
                // would not fit, 100 is tried instead. Example with 5000 chips: ticks 5 to 50 add
                // 100 each (1000 in total), and tick 55 adds 1000.
                if (betIncreasing) {
                    holdTicks++;
                    if (betAmount + 1000 < Table.playerHand.chips && holdTicks > 50 && holdTicks % 5 == 0) {
                        betAmount += 1000;
                    } else {
                        if (betAmount + 100 < Table.playerHand.chips && holdTicks % 5 == 0) {
                            betAmount += 100;
                        }
                    }
                }

                // Holding down mirrors the increase, lowering by 1000 or 100 only while the result
                // stays above 20.
                if (betDecreasing) {
                    holdTicks++;
                    if (betAmount - 1000 > 20 && holdTicks > 50 && holdTicks % 5 == 0) {
                        betAmount -= 1000;
                    } else {
                        if (betAmount - 100 > 20 && holdTicks % 5 == 0) {
                            betAmount -= 100;
                        }
                    }
                }
                canvas.repaint();
                canvas.serviceRepaints();
                // handleKey sets pendingBet when the bet is confirmed, and that starts the deal.
                // The action label is hidden, and the split, double and insurance flags from the
                // last round are cleared.
                if (Table.pendingBet != 0) {

                    System.out.println("-----------------------------------\nCHIPS:    " + Table.playerHand.chips + "\nBET:      " + betAmount);
                    actionIndex = -1;
                    Table.playerHand.split = false;
                    Table.playerHand.firstDoubled = false;
                    Table.playerHand.secondDoubled = false;
                    Table.insuranceBet = 0;

                    ScreenManager.setCurrent(this);
                    state = 2;
                } else {
                    // With no bet pending and no chips left, the game ends.
                    if (Table.playerHand.chips <= 0) {
                        state = 8;
                    }
                }
                break;
            case 2:

                // The opening deal ends when four cards are on the table, two for each side.
                // animateDealCard alternates the receivers by this same total.
                if (Table.dealerHand.count + Table.playerHand.firstCount >= 4) {
                    Table.insuranceBet = 0;
                    state = 3;
                    actionIndex = 0;
                }
                break;
            case 3:
                // A single hand that reaches 21 or busts ends the player's turn. Example: A+K
                // (high 21) moves to state 4. 10+5+8 (low 23) goes straight to state 5 after
                // dealerPlay, so the dealer's drawing in state 4 is skipped.
                if (!Table.playerHand.split) {
                    if (Table.playerHand.firstLow >= 21 || Table.playerHand.firstHigh == 21) {
                        state = 4;
                        if (Table.playerHand.firstLow > 21) {
                            state = 5;
                            Table.dealerPlay();
                        }
                        ScreenManager.setCurrent(this);

                        // 7 shows OK, the action that state 5 starts with.
                        actionIndex = 7;
                    }
                } else {
                    // By precedence this reads (secondCount > 1 and secondLow >= 21) or secondHigh
                    // == 21. The second split hand finishing ends the turn, and the round skips to
                    // state 5 only when both hands have busted.
                    if (Table.playerHand.secondCount > 1 && Table.playerHand.secondLow >= 21 || Table.playerHand.secondHigh == 21) {
                        state = 4;
                        if (Table.playerHand.firstLow > 21 && Table.playerHand.secondLow > 21) {
                            state = 5;
                            Table.dealerPlay();
                        }
                        ScreenManager.setCurrent(this);

                        actionIndex = 7;
                    } else if (Table.playerHand.firstLow >= 21 || Table.playerHand.firstHigh == 21) {
                        if (Table.onFirstSplitHand) {
                            awaitingAction = true;
                            actionIndex = 0;
                        }
                        Table.onFirstSplitHand = false;
                    }
                }
                canvas.repaint();
                canvas.serviceRepaints();
                break;
            case 4:
                // The dealer stops when both totals exceed 16, or when the high total is 18 to 21.
                // Example: hard 17 (high 17, low 17) stops, soft 17 (high 17, low 7) draws, and
                // soft 18 (high 18, low 8) stops.
                if (Table.dealerHand.high > 16 && Table.dealerHand.low > 16 || Table.dealerHand.high > 17 && Table.dealerHand.high <= 21) {
                    Table.dealerPlay();
                    state = 5;
                    ScreenManager.setCurrent(this);
                    actionIndex = 7;
                } else {
                    // Otherwise another dealer card is requested. The paint in state 4 flies it
                    // in, and update checks again once it lands.
                    awaitingAction = true;
                }
                canvas.repaint();
                canvas.serviceRepaints();
                break;

            // The round end only waits for keys, so update just repaints.
            case 5 :
                canvas.repaint();
                canvas.serviceRepaints();
                break;
            case 6:
                // Keeps OK as the action label while the menu is shown.
                actionIndex = 7;
                canvas.repaint();
                canvas.serviceRepaints();
                break;
            // These states only wait for keys or, in state 9, animate inside paint.
            case 7:
            case 8:
            case 9:
                canvas.repaint();
                canvas.serviceRepaints();
                break;
        }
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /**
     * Draws the current state. In states 2 to 4 it also moves the card in flight, so dealing
     * advances with each paint rather than each update.
     */
    public final void paint(Graphics g) {
        switch (state) {
            case 0:
                // While resources load, only a black screen and the clock are shown.
                g.setColor(0);
                g.fillRect(0, 0, Screen.width, Screen.height);
                GameUi.paintClock(g);
                break;
            case 1:
                paintTable(g);
                paintActionLabel(g);
                break;
            case 2:
                paintTable(g);
                paintActionLabel(g);
                // During the opening deal every paint moves a card, with no awaitingAction needed.
                animateDealCard(g);
                break;
            // During the player's turn and the dealer's draw, a card flies only while
            // awaitingAction is set.
            case 3:
            case 4:
                paintTable(g);
                paintActionLabel(g);
                paintHud(g);
                if (awaitingAction) {
                    animateDealCard(g);
                }
                break;
            case 5: {
                String endText = "";
                paintTable(g);
                paintActionLabel(g);

                // Single hand: a win shows the animated win sprite and the payout, which includes
                // the returned stake. It is twice the bet, plus half the bet for a blackjack.
                if (!Table.playerHand.split) {
                    if (Table.playerHand.firstWon) {
                        // animFrame >> 1 shows each of frames 0 to 9 for two paints.
                        GameUi.winSprite.setFrame(animFrame >> 1);

                        GameUi.winSprite.setPosition((Screen.width - GameUi.winWidth) / 2, ((Screen.height - GameUi.tableHeight + GameUi.dealerSkinTopHeight) / 2) /2);
                        GameUi.winSprite.paint(g);
                        ++animFrame;
                        if (animFrame > 19) {
                            animFrame = 0;
                        }

                        if (Table.playerHand.isBlackjack()) {
                            // Blackjack pays 2*bet plus half the bet, lowered by 5 when that half
                            // is not a multiple of 10. Example: bet 30 gives 60 + (15 - 5) = 70,
                            // and bet 40 gives 80 + 20 = 100.
                            endText = playerLabel + " " + winsLabel + " " + ((Table.playerHand.bet << 1) + (Table.playerHand.bet / 2 % 10 != 0 ? Table.playerHand.bet / 2 - 5 : Table.playerHand.bet / 2)) + "$";
                        } else {
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet << 1) + "$";
                        }
                    } else if (Table.dealerHand.dealerWins) {
                        endText = "DEALER " + winsLabel;
                    } else {
                        endText = actionLabels[3];
                    }

                    // Centered horizontally at the vertical middle of the table image. That is the
                    // table's top edge, as paintTable computes it, plus half the table height.
                    Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, GameUi.dealerSkinTopHeight + (Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight - GameUi.tableHeight) / 2 + GameUi.tableHeight / 2, g);
                } else {
                    // Top edge of the table image, the same y at which paintTable draws it.
                    int textY = GameUi.dealerSkinTopHeight + (Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight - GameUi.tableHeight) / 2;
                    // Both split hands won: the payout is 4*bet, 6*bet with one doubled hand, or
                    // 8*bet with both doubled. Example with bet 20: 80, 120 or 160. The ifs run in
                    // order, so the both-doubled text overwrites the one-doubled text.
                    if (Table.playerHand.firstWon && Table.playerHand.secondWon) {
                        GameUi.winSprite.setFrame(animFrame >> 1);

                        GameUi.winSprite.setPosition((Screen.width - GameUi.winWidth) / 2, ((Screen.height - GameUi.tableHeight + GameUi.dealerSkinTopHeight) / 2) /2);
                        GameUi.winSprite.paint(g);
                        ++animFrame;
                        if (animFrame > 19) {
                            animFrame = 0;
                        }
                        if (Table.playerHand.firstDoubled || Table.playerHand.secondDoubled)
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet * 6) + "$";
                        if (Table.playerHand.firstDoubled && Table.playerHand.secondDoubled)
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet << 3) + "$";
                        if (!Table.playerHand.firstDoubled && !Table.playerHand.secondDoubled)
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet << 2) + "$";

                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    // Only the first split hand won and neither dealer flag is set. It pays 2*bet,
                    // or 4*bet when that hand was doubled, because a split double leaves bet
                    // unchanged.
                    if (!Table.dealerHand.dealerWins && !Table.dealerHand.playerWins && Table.playerHand.firstWon && !Table.playerHand.secondWon) {
                        GameUi.winSprite.setFrame(animFrame >> 1);

                        GameUi.winSprite.setPosition((Screen.width - GameUi.winWidth) / 2, ((Screen.height - GameUi.tableHeight + GameUi.dealerSkinTopHeight) / 2) /2);
                        GameUi.winSprite.paint(g);
                        ++animFrame;
                        if (animFrame > 19) {
                            animFrame = 0;
                        }
                        if (Table.playerHand.firstDoubled) {
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet << 2) + "$";
                        } else {
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet << 1) + "$";
                        }

                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    // The same rule, applied when only the second split hand won.
                    if (!Table.dealerHand.dealerWins && !Table.dealerHand.playerWins && !Table.playerHand.firstWon && Table.playerHand.secondWon) {
                        GameUi.winSprite.setFrame(animFrame >> 1);

                        GameUi.winSprite.setPosition((Screen.width - GameUi.winWidth) / 2, ((Screen.height - GameUi.tableHeight + GameUi.dealerSkinTopHeight) / 2) /2);
                        GameUi.winSprite.paint(g);
                        ++animFrame;
                        if (animFrame > 19) {
                            animFrame = 0;
                        }
                        if (Table.playerHand.secondDoubled) {
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet << 2) + "$";
                        } else {
                            endText = playerLabel + " " + winsLabel + " " + (Table.playerHand.bet << 1) + "$";
                        }

                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    // Neither hand won and no dealer flag is set: shows the label at
                    // actionLabels[3] followed by the both-hands label.
                    if (!Table.playerHand.firstWon && !Table.playerHand.secondWon && !Table.dealerHand.dealerWins && !Table.dealerHand.playerWins) {
                        endText = actionLabels[3] + " " + bothHandsLabel;
                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    // The remaining split cases combine the two hand flags with dealerWins and
                    // playerWins to pick the right-hand label, the left-hand label or the dealer
                    // message.
                    if (!Table.playerHand.firstWon && Table.playerHand.secondWon && Table.dealerHand.dealerWins && !Table.dealerHand.playerWins) {
                        endText = rightLabel + " " + winsLabel;
                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    if (Table.playerHand.firstWon && !Table.playerHand.secondWon && !Table.dealerHand.dealerWins && Table.dealerHand.playerWins) {
                        endText = leftLabel + " " + winsLabel;
                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    if (!Table.playerHand.firstWon && !Table.playerHand.secondWon && Table.dealerHand.dealerWins && Table.dealerHand.playerWins) {
                        endText = "DEALER " + winsLabel;
                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    if (!Table.playerHand.firstWon && !Table.playerHand.secondWon && (!Table.dealerHand.dealerWins && Table.dealerHand.playerWins || Table.dealerHand.dealerWins && !Table.dealerHand.playerWins)) {
                        endText = "DEALER " + winsLabel;
                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }

                    if (!Table.playerHand.firstWon && !Table.playerHand.secondWon && (!Table.dealerHand.dealerWins && Table.dealerHand.playerWins || Table.dealerHand.dealerWins && !Table.dealerHand.playerWins)) {
                        endText = "DEALER " + winsLabel;
                        Fonts.drawText(endText, (Screen.width - Fonts.textWidth(endText)) / 2, textY + GameUi.tableHeight / 2, g);
                    }
                }

                // Insurance pays twice its stake when the dealer has blackjack. Screens taller
                // than 299 pixels place this line below the table; others place it one and a half
                // font heights above the table.
                if (Table.dealerHand.isBlackjack() && Table.insuranceBet > 0) {
                    int gY = GameUi.dealerSkinTopHeight + (Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight - GameUi.tableHeight) / 2;
                    String insuranceText = insuranceLabel + ": " + (Table.insuranceBet << 1) + "$";
                    if (Screen.height > 299) {
                        Fonts.drawText(insuranceText, (Screen.width - Fonts.textWidth(insuranceText)) / 2, gY + GameUi.tableHeight + GameUi.fontHeight / 2, g);
                    } else {
                        gY = GameUi.dealerSkinTopHeight + (Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight - GameUi.tableHeight) / 2;
                        Fonts.drawText(insuranceText, (Screen.width - Fonts.textWidth(insuranceText)) / 2, gY - GameUi.fontHeight - GameUi.fontHeight / 2, g);
                    }
                }
                // The totals are drawn last so they sit over the cards.
                paintHud(g);
                break;
            }
            case 6:
                paintGameMenu(g);
                paintActionLabel(g);
                break;
            case 7:
                GameUi.paintHud(g, 2);
                paintActionLabel(g);
                break;
            // Game over: background, a dialog titled GAME_OVER and the loser image centered on
            // screen.
            case 8:
                GameUi.paintBackground(g);
                GameUi.paintDialogBox(10, 10, messageLabels[2], g);
                // The loser image's size is read on every paint and used to center it.
                GameUi.loserWidth = GameUi.loserImage.getWidth();
                GameUi.loserHeight = GameUi.loserImage.getHeight();
                g.drawImage(GameUi.loserImage, (Screen.width - GameUi.loserWidth) / 2, (Screen.height - GameUi.loserHeight) / 2, 0);
                GameUi.paintHud(g, 2);
                paintActionLabel(g);

                break;
            // Split animation. The two split cards start at the single hand's position and slide
            // apart, the right card mirroring the left about the screen center. paintTable skips
            // the player's cards in this state.
            case 9:
                paintTable(g);
                paintActionLabel(g);
                paintHud(g);
                Sprite cardSprite = null;
                // Suits 0 to 3 map to cardSprite1, cardSprite3, cardSprite4 and cardSprite2, and
                // the frame is rank - 1. Every card drawing in this screen uses this same mapping.
                switch (Table.playerHand.firstCards[0].suit) {
                    case 0 :
                        cardSprite = GameUi.cardSprite1;
                        break;
                    case 1 :
                        cardSprite = GameUi.cardSprite3;
                        break;
                    case 2 :
                        cardSprite = GameUi.cardSprite4;
                        break;
                    case 3 :
                        cardSprite = GameUi.cardSprite2;
                        break;
                }
                cardSprite.setFrame(Table.playerHand.firstCards[0].rank - 1);
                cardSprite.setPosition(flyingX, GameUi.playerCardsY);
                cardSprite.paint(g);

                switch (Table.playerHand.secondCards[0].suit) {
                    case 0 :
                        cardSprite = GameUi.cardSprite1;
                        break;
                    case 1 :
                        cardSprite = GameUi.cardSprite3;
                        break;
                    case 2 :
                        cardSprite = GameUi.cardSprite4;
                        break;
                    case 3 :
                        cardSprite = GameUi.cardSprite2;
                        break;
                }
                cardSprite.setFrame(Table.playerHand.secondCards[0].rank - 1);
                // Mirror of the left card: x = width - cardWidth - flyingX.
                cardSprite.setPosition(Screen.width - GameUi.cardWidth - flyingX, GameUi.playerCardsY);
                cardSprite.paint(g);
                // Each paint moves the left card one card width to the left. Example: width 240,
                // cardWidth 40, wideLayout 0 and splitHandX 10 start it at 100, so it is drawn at
                // 100, 60 and 20. The paint that takes it to -20 clamps it and ends the animation.
                if (flyingX > GameUi.splitHandX) {
                    flyingX -= GameUi.cardWidth;
                }
                if (flyingX <= GameUi.splitHandX) {
                    flyingX = GameUi.splitHandX;
                    // Landing selects HIT and requests a card at once, which state 3 deals to the
                    // first split hand. Resetting the position lets animateDealCard pick that
                    // card.
                    actionIndex = 0;
                    awaitingAction = true;
                    resetFlyPosition();
                    state = 3;
                }
                break;
            // Restart confirmation over the table. paintTextList draws the RESTART_TEXT lines that
            // the menu wrapped with wrapText.
            case 10:
                paintTable(g);
                GameUi.paintHud(g, 7);
                GameUi.paintDialogBox(15, 7, newGameLabel, g);
                GameUi.paintTextList(15, 10, g);

        }
    }
    /**
     * Writes the hand totals under the player's cards and above the dealer's, plus any insurance
     * stake. A total shows as one number when high equals low, and as high-low otherwise; for
     * example A+6 shows 17-7. BLACKJACK replaces it, and a bust such as 25-BUST replaces both,
     * because that check runs last.
     */
    private static void paintHud(Graphics graphics) {
        String hand = "";
        if (!Table.playerHand.split) {
            if (Table.playerHand.firstHigh == Table.playerHand.firstLow) {
                hand = hand + Table.playerHand.firstHigh;
            } else {
                hand = hand + Table.playerHand.firstHigh + "-" + Table.playerHand.firstLow;
            }
            if (Table.playerHand.isBlackjack()) {
                hand = "BLACKJACK";
            }
            if (Table.playerHand.firstLow > 21) {
                hand = Table.playerHand.firstLow + "-BUST";
            }
            // A single hand's total is centered under the cards, using the same smallLayout offset
            // as the dealer row.
            Fonts.drawText(hand, (Screen.width - GameUi.cardWidth) / 2 + GameUi.smallLayout, GameUi.playerCardsY + GameUi.cardHeight, graphics);
        } else {
            if (Table.playerHand.firstHigh == Table.playerHand.firstLow) {
                hand = hand + Table.playerHand.firstHigh;
            } else {
                hand = hand + Table.playerHand.firstHigh + "-" + Table.playerHand.firstLow;
            }
            if (Table.playerHand.isBlackjack()) {
                hand = "BLACKJACK";
            }
            if (Table.playerHand.firstLow > 21) {
                hand = Table.playerHand.firstLow + "-BUST";
            }
            Fonts.drawText(hand, GameUi.splitHandX, GameUi.playerCardsY + GameUi.cardHeight, graphics);

            String sHand = "";
            if (Table.playerHand.secondHigh == Table.playerHand.secondLow) {
                sHand = sHand + Table.playerHand.secondHigh;
            } else {
                sHand = sHand + Table.playerHand.secondHigh + "-" + Table.playerHand.secondLow;
            }
            if (Table.playerHand.isSecondBlackjack()) {
                sHand  = "BLACKJACK";
            }
            if (Table.playerHand.secondLow > 21) {
                sHand  = Table.playerHand.secondLow + "-BUST";
            }
            Fonts.drawText(sHand, Screen.width - GameUi.cardWidth - GameUi.splitHandX, GameUi.playerCardsY + GameUi.cardHeight, graphics);
        }

        String dealerHand = "";
        // While the dealer's hole card is hidden (states 3 and 9), only the up card counts: its
        // label, or 11-1 for an ace (value 14).
        if (state == 3 || state == 9) {
            if (Table.dealerHand.cards[0].value() != 14) {
                dealerHand = dealerHand + Table.dealerHand.cards[0].label();
            } else {
                dealerHand = "11-1";
            }
        } else {
            if (Table.dealerHand.high == Table.dealerHand.low) {
                dealerHand = dealerHand + Table.dealerHand.high;
            } else {
                dealerHand = dealerHand + Table.dealerHand.high + "-" + Table.dealerHand.low;
            }
            if (Table.dealerHand.isBlackjack()) {
                dealerHand = "BLACKJACK";
            }
            if (Table.dealerHand.low > 21) {
                dealerHand = Table.dealerHand.low + "-BUST";
            }
        }
        Fonts.drawText(dealerHand, (Screen.width - GameUi.cardWidth) / 2 + GameUi.smallLayout, GameUi.dealerCardsY - GameUi.fontHeight, graphics);

        // The insurance stake shows during play. The round-end paint shows its payout instead.
        if ((state == 3 || state == 4 || state == 9) && Table.insuranceBet != 0) {
            int gY = GameUi.dealerSkinTopHeight + (Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight - GameUi.tableHeight) / 2;
            String insuranceText = insuranceLabel + ": " + Table.insuranceBet + "$";
            if (Screen.height > 299) {
                Fonts.drawText(insuranceText, (Screen.width - Fonts.textWidth(insuranceText)) / 2, gY + GameUi.tableHeight + GameUi.fontHeight / 2, graphics);
            } else {
                gY = GameUi.dealerSkinTopHeight + (Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight - GameUi.tableHeight) / 2;
                Fonts.drawText(insuranceText, (Screen.width - Fonts.textWidth(insuranceText)) / 2, gY - GameUi.fontHeight - GameUi.fontHeight / 2, graphics);
            }
        }
    }
    /**
     * Draws the pause menu over the table: a titled dialog and three button rows, with the
     * highlighted row drawn in its selected style and each row's label centered in it.
     */
    private void paintGameMenu(Graphics graphics) {
        paintTable(graphics);
        // Centers a row that is eight red-button widths wide.
        int menuX = (Screen.width - (GameUi.redButtonWidth << 3)) / 2;

        GameUi.paintDialogBox(12, 10, gameMenuTitle, graphics);
        for (int i = 0; i < 3; i++) {
            if (i == menuSelection) {
                GameUi.paintButtonBar(2, true, 8, menuX, GameUi.blueRowTop + i *(GameUi.redButtonHeight + GameUi.rowGap), graphics);
            } else {
                GameUi.paintButtonBar(2, false, 8, menuX, GameUi.blueRowTop + i *(GameUi.redButtonHeight + GameUi.rowGap), graphics);
            }
            int textX = (Screen.width - Fonts.textWidth(gameMenuLabels[i])) / 2;
            // Each row sits redButtonHeight + rowGap below the one before, and its text is
            // centered vertically inside it.
            int textY = GameUi.blueRowTop + i *(GameUi.redButtonHeight + GameUi.rowGap) + (GameUi.redButtonHeight  - GameUi.fontHeight) / 2;
            Fonts.drawText(gameMenuLabels[i], textX, textY, graphics);
        }
        GameUi.paintHud(graphics, 5);
    }

    /**
     * Translates actionIndex into the actionLabels order: action 5 shows DEAL, 6 shows PAUSE and 7
     * shows OK. The label is centered horizontally, one line height above the bottom edge.
     */
    private static void paintActionLabel(Graphics g) {
        int txtIndex = -1;
        switch (actionIndex) {
            case 0 :
                txtIndex = 0;
                break;
            case 1 :
                txtIndex = 1;
                break;
            case 2 :
                txtIndex = 2;
                break;
            case 3 :
                txtIndex = 3;
                break;
            case 4 :
                txtIndex = 4;
                break;
            case 5 :
                txtIndex = 7;
                break;
            case 6 :
                txtIndex = 5;
                break;
            case 7 :
                txtIndex = 6;
                break;
            default:
        }
        if (txtIndex != -1) {
            Fonts.drawText(actionLabels[txtIndex], (Screen.width - Fonts.textWidth(actionLabels[txtIndex])) / 2, Screen.height - GameUi.lineHeight, g);
        }
    }

    /**
     * Draws the table, the dealer's and the player's cards, the top bar with the state title and
     * chip count, and the bottom panel with bet text. Cards in a hand overlap by half: card i sits
     * i*cardWidth/2 to the right of the hand's start.
     */
    private void paintTable(Graphics g) {
        GameUi.paintBackground(g);

        // The table is centered horizontally. Vertically it starts below the top skin, then moves
        // down by half the space left between the top skin and the bottom status bar and dealer
        // skin.
        g.drawImage(GameUi.tableImage, (Screen.width - GameUi.tableWidth) / 2, GameUi.dealerSkinTopHeight + (Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight - GameUi.tableHeight) / 2, 0);

        Sprite cardSprite = null;
        // Only dealt slots up to the hand's count are drawn.
        for (int i = 0; i < Table.dealerHand.count; i++) {
            if (Table.dealerHand.cards[i].isDealt()) {
                // Selects the face sprite for the card's suit and rank. The next check covers
                // dealer cards that must stay hidden.
                if (i == 0 && (state == 2 || state == 3) || state != 2 || state != 3) {
                    /*."state == 2" znamena ze sa obrazovka nachadza v case rozdavania karet"*/
                    switch (Table.dealerHand.cards[i].suit) {
                        case 0 :
                            cardSprite = GameUi.cardSprite1;
                            break;
                        case 1 :
                            cardSprite = GameUi.cardSprite3;
                            break;
                        case 2 :
                            cardSprite = GameUi.cardSprite4;
                            break;
                        case 3 :
                            cardSprite = GameUi.cardSprite2;
                            break;
                    }
                    cardSprite.setFrame(Table.dealerHand.cards[i].rank - 1);
                }

                // Every dealer card after the first shows the back during the deal, the player's
                // turn and the split animation.
                if (i != 0 && (state == 2 || state == 3 || state == 9)) {
                    cardSprite = GameUi.cardBackSprite;
                    cardSprite.setFrame(1);
                }

                cardSprite.setPosition((Screen.width - GameUi.cardWidth) / 2 + GameUi.smallLayout + i * (GameUi.cardWidth / 2), GameUi.dealerCardsY);
                cardSprite.paint(g);
            }
        }

        // In state 9, the split animation draws the player's cards instead.
        if (state != 9) {
            if (!Table.playerHand.split) {
                /*KARTY*/
                for (int i = 0; i < Table.playerHand.firstCount; i++) {
                    if (Table.playerHand.firstCards[i].isDealt()) {
                        switch (Table.playerHand.firstCards[i].suit) {
                            case 0 :
                                cardSprite = GameUi.cardSprite1;
                                break;
                            case 1 :
                                cardSprite = GameUi.cardSprite3;
                                break;
                            case 2 :
                                cardSprite = GameUi.cardSprite4;
                                break;
                            case 3 :
                                cardSprite = GameUi.cardSprite2;
                                break;
                        }
                        if (Table.playerHand.firstCards[i].isDealt()) {
                            cardSprite.setFrame(Table.playerHand.firstCards[i].rank - 1);


                            // A single hand starts at the table center offset by wideLayout, the
                            // same x where animateDealCard lands player cards.
                            cardSprite.setPosition((Screen.width - GameUi.cardWidth) / 2 + GameUi.wideLayout + i * (GameUi.cardWidth / 2), GameUi.playerCardsY);
                            cardSprite.paint(g);
                        }
                    }
                }
            } else {
                /*KARTY*/
                for (int i = 0; i < Table.playerHand.firstCount; i++) {
                    if (Table.playerHand.firstCards[i].isDealt()) {
                        switch (Table.playerHand.firstCards[i].suit) {
                            case 0 :
                                cardSprite = GameUi.cardSprite1;
                                break;
                            case 1 :
                                cardSprite = GameUi.cardSprite3;
                                break;
                            case 2 :
                                cardSprite = GameUi.cardSprite4;
                                break;
                            case 3 :
                                cardSprite = GameUi.cardSprite2;
                                break;
                        }
                        if (Table.playerHand.firstCards[i].isDealt()) {
                            cardSprite.setFrame(Table.playerHand.firstCards[i].rank - 1);

                            // The first split hand starts at splitHandX.
                            cardSprite.setPosition(GameUi.splitHandX + i * (GameUi.cardWidth / 2), GameUi.playerCardsY);
                            cardSprite.paint(g);
                        }
                    }
                }

                for (int i = 0; i < Table.playerHand.secondCount; i++) {
                    if (Table.playerHand.secondCards[i].isDealt()) {
                        switch (Table.playerHand.secondCards[i].suit) {
                            case 0 :
                                cardSprite = GameUi.cardSprite1;
                                break;
                            case 1 :
                                cardSprite = GameUi.cardSprite3;
                                break;
                            case 2 :
                                cardSprite = GameUi.cardSprite4;
                                break;
                            case 3 :
                                cardSprite = GameUi.cardSprite2;
                                break;
                        }
                        if (Table.playerHand.secondCards[i].isDealt()) {
                            cardSprite.setFrame(Table.playerHand.secondCards[i].rank - 1);

                            // The second split hand starts one card width plus splitHandX in from
                            // the right edge, and its later cards extend to the right.
                            cardSprite.setPosition(Screen.width - GameUi.cardWidth - GameUi.splitHandX + i * (GameUi.cardWidth / 2), GameUi.playerCardsY);
                            cardSprite.paint(g);
                        }
                    }
                }
            }
        }

        g.drawImage(GameUi.dealerSkinTopImage, 0, 0, 0);
        // The title bar and chip bar together span redButtonWidth * (tightPadding + innerPadding)
        // and are centered. Each is vertically centered in the top skin.
        int topX = (Screen.width - GameUi.redButtonWidth * (GameUi.tightPadding + GameUi.innerPadding)) / 2;
        int topY = (GameUi.dealerSkinTopHeight - GameUi.redButtonHeight) /2;
        GameUi.paintButtonBar(2, true, GameUi.tightPadding, topX, topY, g);
        String titleText = "";
        String potText = Table.playerHand.chips + "$";
        // Title for each state; other states leave it empty.
        switch (state) {
            case 1:
                titleText = setBetLabel;
                break;
            case 2:
                titleText = messageLabels[0];
                break;
            case 3:
                titleText = yourTurnLabel;
                break;
            case 5:
                titleText = endOfRoundLabel;
                break;
            default:
        }
        Fonts.drawText(titleText, topX + (GameUi.redButtonWidth * GameUi.tightPadding - Fonts.textWidth(titleText)) / 2, topY + (GameUi.redButtonHeight - GameUi.fontHeight) / 2, g);
        // The chip bar starts where the title bar ends.
        topX += GameUi.redButtonWidth * GameUi.tightPadding;
        topY = (GameUi.dealerSkinTopHeight - GameUi.redButtonHeight) /2;

        GameUi.paintButtonBar(2, false, GameUi.innerPadding, topX, topY, g);
        Fonts.drawText(potText, topX + (GameUi.redButtonWidth * GameUi.innerPadding - Fonts.textWidth(potText)) / 2, topY + (GameUi.redButtonHeight - GameUi.fontHeight) / 2, g);

        if (state == 1) {
            GameUi.paintHud(g, 3);
        }
        else {
            GameUi.paintHud(g, 2);
        }

        // The bottom panel's top sits a dealer skin height above the status bar, pushed down by a
        // sixth of the status bar height.
        int sY = Screen.height - GameUi.statusBarHeight - GameUi.dealerSkinHeight + GameUi.statusBarHeight / 6;
        int sX = (Screen.width - GameUi.dealerSkinWidth) / 2;
        // The lit panel image marks the states that wait for the player: betting and the player's
        // turn.
        if (state == 1|| state == 3) {
            g.drawImage(GameUi.dealerSkinImage, sX, sY, 0);
        } else {
            g.drawImage(GameUi.dealerSkinOffImage, sX, sY, 0);
        }
        String valueText = "";
        String betText = "";
        // Betting shows SET_BET and the amount on two lines. The player's turn shows BET: amount
        // on the first line.
        if (state == 1) {
            valueText = setBetLabel;
            betText = betAmount + " $";
        }
        if (state == 3) {
            valueText = betLabel + ": " + betAmount + "$";
        }
        // The first line sits a sixth of the panel's free height below its top, and the second the
        // same distance above its bottom.
        Fonts.drawText(valueText, (Screen.width - Fonts.textWidth(valueText)) / 2, sY + (GameUi.dealerSkinImage.getHeight() - GameUi.fontHeight) / 6, g);
        Fonts.drawText(betText, (Screen.width - Fonts.textWidth(betText)) / 2, sY + GameUi.dealerSkinImage.getHeight() - GameUi.fontHeight - (GameUi.dealerSkinImage.getHeight() - GameUi.fontHeight) / 6, g);
        // During a split turn, the active hand's side (LEFT for the first hand) goes on the second
        // line, which is otherwise empty in state 3.
        if (Table.playerHand.split && state == 3) {
            String handSide = "";
            if (Table.onFirstSplitHand) {
                handSide = leftLabel;
            } else {
                handSide = rightLabel;
            }
            Fonts.drawText(handSide, (Screen.width - Fonts.textWidth(handSide)) / 2, sY + GameUi.dealerSkinImage.getHeight() - GameUi.fontHeight - (GameUi.dealerSkinImage.getHeight() - GameUi.fontHeight) / 6, g);
        }
    }

    /**
     * Moves one card toward its hand on each call and adds it to that hand when it lands. The
     * receiver depends on the state and on how many cards are already dealt. The landed card's
     * value is added to the hand's high and low totals.
     */
    private void animateDealCard(Graphics graphics) {
        int targetX = 0;
        int targetY = 0;
        int stepX = 0;
        int stepY = 0;

        // A card is drawn only at the start of a flight. It is redrawn until its key matches none
        // in the player's first hand or in the dealer's hand.
        if (flyingX == 0 && flyingY == 0) {

            boolean duplicate = false;
            dealtCard = new Card(ImageLoader.randomInt(13), ImageLoader.randomInt(4));

            do {
                duplicate = false;
                String targetKey = dealtCard.key();

                for (int i = 0; i < Table.playerHand.firstCount; i++) {
                    if (targetKey.equals(Table.playerHand.firstCards[i].key())) {
                        duplicate = true;
                        break;
                    }
                }

                for (int i = 0; i < Table.dealerHand.count; i++) {
                    if (targetKey.equals(Table.dealerHand.cards[i].key())) {
                        duplicate = true;
                        break;
                    }
                }
                if (duplicate) {
                    dealtCard = new Card(ImageLoader.randomInt(13), ImageLoader.randomInt(4));
                }
            } while (duplicate);
        }

        // In the opening deal, the count so far alternates receivers: counts 0 and 2 go to the
        // player, 1 and 3 to the dealer. Hits in state 3 go to the player, and draws in state 4 go
        // to the dealer.
        int totalDealt = Table.dealerHand.count + Table.playerHand.firstCount;
        boolean isPlayerCard = state == 2 && (totalDealt == 0 || totalDealt == 2) || state == 3;
        boolean isDealerCard = state == 2 && (totalDealt == 1 || totalDealt == 3) || state == 4;

        if (isPlayerCard) {
            if (!Table.playerHand.split) {
                targetY = GameUi.playerCardsY;
                targetX = (Screen.width - GameUi.cardWidth) / 2 + GameUi.wideLayout;
                stepX = GameUi.cardWidth / 2;
                stepY = GameUi.cardHeight / 2;
                // Screens 310 to 330 wide and 230 to 250 high use a smaller vertical step.
                if (Screen.width <= 330 && Screen.width >= 310 && Screen.height <= 250 && Screen.height >= 230) {
                    stepX = GameUi.cardWidth / 2;
                    stepY = GameUi.cardHeight / 4;
                }
            } else {
                // A card for the first split hand lands at splitHandX; one for the second hand
                // lands at the mirrored x near the right edge.
                if (Table.onFirstSplitHand) {
                    targetY = GameUi.playerCardsY;
                    targetX = GameUi.splitHandX;
                    stepX = GameUi.cardWidth / 4;
                    stepY = GameUi.cardWidth / 2;
                    if (Screen.width <= 330 && Screen.width >= 310 && Screen.height <= 250 && Screen.height >= 230) {
                        stepX = GameUi.cardWidth / 4;
                        stepY = GameUi.cardWidth / 4;
                    }
                } else {
                    targetY = GameUi.playerCardsY;
                    targetX = Screen.width - GameUi.cardWidth - GameUi.splitHandX;
                    stepX = GameUi.cardHeight / 2;
                    stepY = GameUi.cardHeight / 2;
                    if (Screen.width <= 330 && Screen.width >= 310 && Screen.height <= 250 && Screen.height >= 230) {
                        stepX = GameUi.cardWidth / 2;
                        stepY = GameUi.cardWidth / 3;
                    }
                }
            }
        }

        // Dealer cards fly to the x of the dealer's first slot, offset from center by smallLayout.
        if (isDealerCard) {
            targetY = GameUi.dealerCardsY;
            targetX = (Screen.width - GameUi.cardWidth) / 2 + GameUi.smallLayout;
            stepX = GameUi.cardWidth / 2;
            stepY = GameUi.cardWidth / 2;
            if (Screen.width <= 330 && Screen.width >= 310 && Screen.height <= 250 && Screen.height >= 230) {
                stepX = GameUi.cardWidth / 2;
                stepY = GameUi.cardWidth / 3;
            }
        }

        // The card is advanced once here and once more below, so it moves two steps per paint
        // until it reaches its target.
        flyingX += stepX;
        flyingY += stepY;

        Sprite cardSprite = null;
        switch (dealtCard.suit) {
            case 0 :
                cardSprite = GameUi.cardSprite1;
                break;
            case 1 :
                cardSprite = GameUi.cardSprite3;
                break;
            case 2 :
                cardSprite = GameUi.cardSprite4;
                break;
            case 3 :
                cardSprite = GameUi.cardSprite2;
                break;
            default:
        }
        cardSprite.setFrame(dealtCard.rank - 1);
        // The fourth opening card, the dealer's hole card, flies face down.
        if (state == 2 && totalDealt == 3) {
            cardSprite = GameUi.cardBackSprite;
            cardSprite.setFrame(1);
        }
        cardSprite.setPosition(flyingX, flyingY);
        cardSprite.paint(graphics);

        // Each axis stops and clamps at its target on its own, and the card lands only when both
        // have. Example: starting from 0 with stepX 20 toward targetX 100, the card is drawn at
        // 20, 60 and then 100, where it lands.
        boolean reachedX = false;
        boolean reachedY = false;
        if (flyingX < targetX) {
            flyingX += stepX;
        }

        if (flyingX >= targetX) {
            reachedX = true;
            flyingX = targetX;
        }

        if (flyingY < targetY) {
            flyingY += stepY;
        }
        if (flyingY >= targetY) {
            reachedY = true;
            flyingY = targetY;
        }

        if (reachedX && reachedY) {
            if (isPlayerCard) {
                PlayerHand playerHand = Table.playerHand;
                Card card = dealtCard;
                // In a split, cards go to the second hand once play has moved off the first hand.
                if (playerHand.split && !Table.onFirstSplitHand) {
                    playerHand.secondCards[playerHand.secondCount] = card;
                    // The card goes into the next free slot and is revealed, and then the count
                    // grows.
                    playerHand.secondCards[playerHand.secondCount].reveal();
                    playerHand.secondCount++;
                    // Values up to 9 add themselves to both totals, and values 10 to 13 add 10. An
                    // ace (value 14) adds 11 to high for the hand's first ace and 1 for later
                    // aces, and always adds 1 to low. Example: A then K gives high 21, low 11; a
                    // second ace makes it high 22, low 12.
                    if (card.value() > 9) {
                        if (card.value() == 14) {
                            if (!playerHand.secondHasAce) {
                                playerHand.secondHigh += 11;
                            } else {
                                playerHand.secondHigh++;
                            }
                            playerHand.secondLow++;
                        } else {
                            playerHand.secondHigh += 10;
                            playerHand.secondLow += 10;
                        }
                    } else {
                        playerHand.secondHigh += card.value();
                        playerHand.secondLow += card.value();
                    }
                    // hasAce is set after the totals, so the first ace itself still adds 11.
                    if (!playerHand.secondHasAce && card.value() == 14) {
                        playerHand.secondHasAce = true;
                    }
                } else {
                    playerHand.firstCards[playerHand.firstCount] = card;
                    playerHand.firstCards[playerHand.firstCount].reveal();
                    playerHand.firstCount++;
                    if (card.value() > 9) {
                        if (card.value() == 14) {
                            if (!playerHand.firstHasAce) {
                                playerHand.firstHigh += 11;
                            } else {
                                playerHand.firstHigh++;
                            }
                            playerHand.firstLow++;
                        } else {
                            playerHand.firstHigh += 10;
                            playerHand.firstLow += 10;
                        }
                    } else {
                        playerHand.firstHigh += card.value();
                        playerHand.firstLow += card.value();
                    }
                    if (!playerHand.firstHasAce && card.value() == 14) {
                        playerHand.firstHasAce = true;
                    }
                }
            }

            // A dealer card is stored and counted by the same rules, using the dealer's single
            // hand.
            if (isDealerCard) {
                DealerHand dealerHand = Table.dealerHand;
                Card card = dealtCard;
                dealerHand.cards[dealerHand.count] = card;
                dealerHand.cards[dealerHand.count].reveal();
                dealerHand.count++;
                if (card.value() > 9) {
                    if (card.value() == 14) {
                        if (!dealerHand.hasAce) {
                            dealerHand.high += 11;
                        } else {
                            dealerHand.high++;
                        }
                        dealerHand.low++;
                    } else {
                        dealerHand.high += 10;
                        dealerHand.low += 10;
                    }
                } else {
                    dealerHand.high += card.value();
                    dealerHand.low += card.value();
                }
                if (!dealerHand.hasAce && card.value() == 14) {
                    dealerHand.hasAce = true;
                }
            }
            // Landing clears both the flight and the request. Another card flies only when state 2
            // continues or awaitingAction is set again.
            resetFlyPosition();
            awaitingAction = false;
        }
    }

    /**
     * Acts on the KeyState flags for the current state rather than on pressed. This lets the
     * pointer handlers drive it by setting a flag and calling it.
     */
    public final void handleKey(int pressed) {
        switch (state) {
            case 1:
                // Up, the right icon or an alternate up key raises the bet by 10 unless it already
                // equals the chip count, and starts the hold ramp in update.
                if (KeyState.upKey || KeyState.upKeyAlt || KeyState.rightIcon || KeyState.upKeyThird || KeyState.upKeyFourth) {
                    betIncreasing = true;
                    if (betAmount != Table.playerHand.chips) {
                        betAmount += 10;
                    }
                }
                // Down lowers the bet by 10 only while it is above 20.
                if (KeyState.downKey || KeyState.downKeyAlt || KeyState.leftIcon || KeyState.downKeyThird || KeyState.downKeyFourth) {
                    betDecreasing = true;
                    if (betAmount > 20) {
                        betAmount -= 10;
                    }
                }
                // Confirming moves the bet out of the chips into the hand's bet and sets
                // pendingBet, which update detects to start dealing.
                if (KeyState.selectKey || KeyState.selectKeyAlt) {
                    Table.pendingBet = betAmount;
                    Table.playerHand.bet += betAmount;
                    Table.playerHand.takeChips(betAmount);
                }
                break;
            case 2:
                break;
            case 3: {
                // Up cycles forward through the actions, skipping any that do not apply. The ifs
                // run in sequence, so one press can skip several in a row. DEAL (5) and OK (7) are
                // always skipped, and going past 7 wraps to 0.
                if (KeyState.upKey || KeyState.upKeyAlt || KeyState.rightIcon || KeyState.upKeyThird || KeyState.upKeyFourth) {
                    actionIndex++;
                    // On the second split hand only hit, stand, double and pause are offered.
                    if (Table.playerHand.split && !Table.onFirstSplitHand) {
                        if (actionIndex == 2
                                && (Table.playerHand.chips < Table.pendingBet
                                || Table.playerHand.secondCount > 2
                                || (Table.playerHand.secondHigh < 9 || Table.playerHand.secondHigh > 11)
                                    && (Table.playerHand.secondLow < 9 || Table.playerHand.secondLow > 11))) {
                            actionIndex++;
                        }
                        if (actionIndex == 3) {
                            actionIndex++;
                        }
                        if (actionIndex == 4) {
                            actionIndex++;
                        }
                        if (actionIndex == 5) {
                            actionIndex++;
                        }
                        if (actionIndex == 7) {
                            actionIndex++;
                        }
                        if (actionIndex > 7) {
                            actionIndex = 0;
                        }
                    } else {
                        // Double needs chips for another pendingBet, no more than two cards, and a
                        // high or low total of 9 to 11. Example: 5+5 (10) qualifies, A+8 qualifies
                        // through its low total of 9, and 10+8 does not.
                        if (actionIndex == 2
                                && (Table.playerHand.chips < Table.pendingBet
                                || Table.playerHand.firstCount > 2
                                || (Table.playerHand.firstHigh < 9 || Table.playerHand.firstHigh > 11)
                                    && (Table.playerHand.firstLow < 9 || Table.playerHand.firstLow > 11))) {
                            actionIndex++;
                        }
                        // Split needs chips for a second bet, no earlier split, no more than two
                        // cards, and the first two cards' label() results passing the != reference
                        // test.
                        if (actionIndex == 3 && (Table.playerHand.chips < Table.pendingBet
                                || Table.playerHand.split
                                || Table.playerHand.firstCount > 2
                                || Table.playerHand.firstCards[0].label() != Table.playerHand.firstCards[1].label())) {
                            actionIndex++;
                        }
                        // Insurance needs a two-card hand, a dealer up card of value 14, chips for
                        // half the pending bet, no insurance taken yet, and a pending bet other
                        // than 10.
                        if (actionIndex == 4
                                && (Table.playerHand.firstCount != 2
                                || Table.dealerHand.cards[0].value() != 14
                                || Table.playerHand.chips < Table.pendingBet / 2
                                || Table.insuranceBet != 0
                                || Table.pendingBet == 10)) {
                            actionIndex++;
                        }
                        if (actionIndex == 5) {
                            actionIndex++;
                        }
                        if (actionIndex == 7) {
                            actionIndex++;
                        }
                        if (actionIndex > 7) {
                            actionIndex = 0;
                        }
                    }
                }

                // Down walks the same list backwards with the same skips, and going below 0 wraps
                // to PAUSE (6).
                if (KeyState.downKey || KeyState.downKeyAlt || KeyState.leftIcon || KeyState.downKeyThird || KeyState.downKeyFourth) {
                    actionIndex--;
                    if (Table.playerHand.split && !Table.onFirstSplitHand) {
                        if (actionIndex == 7) {
                            actionIndex--;
                        }
                        if (actionIndex == 5) {
                            actionIndex--;
                        }
                        if (actionIndex == 4) {
                            actionIndex--;
                        }
                        if (actionIndex == 3) {
                            actionIndex--;
                        }
                        if (actionIndex == 2
                                && (Table.playerHand.chips < Table.pendingBet
                                || Table.playerHand.secondCount > 2
                                || (Table.playerHand.secondHigh < 9 || Table.playerHand.secondHigh > 11)
                                    && (Table.playerHand.secondLow < 9 || Table.playerHand.secondLow > 11))) {
                            actionIndex--;
                        }
                        if (actionIndex < 0) {
                            actionIndex = 6;
                        }
                    } else {
                        if (actionIndex == 7) {
                            actionIndex--;
                        }
                        if (actionIndex == 5) {
                            actionIndex--;
                        }
                        if (actionIndex == 4
                                && (Table.playerHand.firstCount != 2
                                || Table.dealerHand.cards[0].value() != 14
                                || Table.playerHand.chips < Table.pendingBet / 2
                                || Table.insuranceBet != 0
                                || Table.pendingBet == 10)) {
                            actionIndex--;
                        }
                        if (actionIndex == 3
                                && (Table.playerHand.chips < Table.pendingBet
                                || Table.playerHand.split
                                || Table.playerHand.firstCount > 2
                                || Table.playerHand.firstCards[0].label() != Table.playerHand.firstCards[1].label())) {
                            actionIndex--;
                        }
                        if (actionIndex == 2
                                && (Table.playerHand.chips < Table.pendingBet
                                || Table.playerHand.firstCount > 2
                                || (Table.playerHand.firstHigh < 9 || Table.playerHand.firstHigh > 11)
                                    && (Table.playerHand.firstLow < 9 || Table.playerHand.firstLow > 11))) {
                            actionIndex--;
                        }
                        if (actionIndex < 0) {
                            actionIndex = 6;
                        }
                    }
                }

                if (KeyState.selectKey || KeyState.selectKeyAlt) {
                    switch (actionIndex) {
                        case 0:
                            // HIT requests a card. The next paints fly it to the active hand, and
                            // update then checks for 21 or a bust.
                            awaitingAction = true;
                            break;
                        case 1:
                            // STAND passes play to the dealer. In a split it first moves from the
                            // first hand to the second, which gets its second card at once.
                            // secondCount above 1 shows the second hand has already been dealt to.
                            if (!Table.playerHand.split) {
                                state = 4;
                            } else {
                                if (Table.playerHand.secondCount > 1) {
                                    state = 4;
                                } else {
                                    Table.onFirstSplitHand = false;
                                    awaitingAction = true;
                                    actionIndex = 0;
                                }
                            }
                            break;
                        // DOUBLE takes another stake and requests one card. A split hand only
                        // marks itself doubled, which the round-end payout reads. A single hand
                        // adds the bet to pendingBet and doubles bet; example: bet 20 with 100
                        // chips leaves 80 chips and bet 40.
                        case 2: {
                            awaitingAction = true;
                            PlayerHand playerHand = Table.playerHand;
                            if (playerHand.split) {
                                if (Table.onFirstSplitHand) {
                                    playerHand.firstDoubled = true;
                                } else {
                                    playerHand.secondDoubled = true;
                                }
                                playerHand.takeChips(playerHand.bet);
                            } else {
                                System.out.println("DD-BET:  +" + playerHand.bet);
                                Table.pendingBet += playerHand.bet;
                                playerHand.takeChips(playerHand.bet);
                                playerHand.bet <<= 1;
                            }
                            // Repaints run synchronously until animateDealCard lands the card and
                            // clears awaitingAction, so the stand step below sees the final total.
                            while (awaitingAction) {
                                canvas.repaint();
                                canvas.serviceRepaints();
                            }
                            if (!Table.playerHand.split) {
                                state = 4;
                            } else {
                                if (Table.playerHand.secondCount > 1) {
                                    state = 4;
                                } else {
                                    Table.onFirstSplitHand = false;
                                    awaitingAction = true;
                                    actionIndex = 0;
                                }
                            }
                            break;
                        }
                        // SPLIT moves the second card into the second hand, charges a second bet
                        // and starts the state 9 animation, with the label hidden (-10).
                        case 3: {
                            PlayerHand playerHand = Table.playerHand;
                            System.out.println("SPLITED");
                            playerHand.split = true;
                            if (playerHand.firstHasAce) {
                                playerHand.secondHasAce = true;
                            }
                            playerHand.secondCards[0] = playerHand.firstCards[1];
                            playerHand.firstCards[1] = null;
                            playerHand.firstCount = 1;
                            playerHand.secondCount = 1;
                            Table.onFirstSplitHand = true;
                            // A pair's totals are halved for each hand; for example 8+8 (16/16)
                            // becomes 8/8 in each. An ace pair totals 12/2, so each hand is set to
                            // 11/1 directly.
                            if (playerHand.firstCards[0].value() != 14) {
                                playerHand.firstHigh /= 2;
                                playerHand.firstLow /= 2;
                                playerHand.secondHigh = playerHand.firstHigh;
                                playerHand.secondLow = playerHand.firstLow;
                            } else {
                                playerHand.firstHigh = 11;
                                playerHand.firstLow = 1;
                                playerHand.secondHigh = 11;
                                playerHand.secondLow = 1;
                            }
                            // chips is lowered directly here, while the other stakes go through
                            // takeChips.
                            playerHand.chips -= playerHand.bet;
                            // The left card starts at the single-hand position and slides left
                            // from there.
                            BlackjackScreen.flyingX = (Screen.width - GameUi.cardWidth) / 2 + GameUi.wideLayout;
                            actionIndex = -10;
                            state = 9;
                            break;
                        }
                        case 4: {
                            PlayerHand playerHand = Table.playerHand;
                            // Insurance costs half the bet, lowered by 5 when that half is not a
                            // multiple of 10. Examples: bet 50 gives 25 and then 20; bet 40 gives
                            // 20.
                            int insuranceBet = playerHand.bet / 2;
                            // keep the insurance a multiple of 10
                            insuranceBet = insuranceBet % 10 != 0 ? insuranceBet - 5 : insuranceBet;
                            // The stake leaves the chips and is added to Table.insuranceBet, whose
                            // nonzero value then hides the insurance action.
                            playerHand.takeChips(insuranceBet);
                            Table.insuranceBet += insuranceBet;
                            System.out.println("INSUR:    " + insuranceBet);
                            // HIT is selected again afterwards.
                            actionIndex = 0;
                            break;
                        }
                        // PAUSE opens the menu in place and records state 3 for CONTINUE.
                        case 6:
                            savedState = state;
                            ScreenManager.setCurrent(this);
                            state = 6;
                            AppContext.music.stop();
                            break;
                        default:
                    }
                }
                break;
            }
            case 5: {
                // At the round end only PAUSE (6) and OK (7) can be selected, and up and down
                // toggle between them.
                if ((KeyState.upKey || KeyState.upKeyAlt || KeyState.rightIcon || KeyState.upKeyThird || KeyState.upKeyFourth)
                        && ++actionIndex > 7) {
                    actionIndex = 6;
                }

                if ((KeyState.downKey || KeyState.downKeyAlt || KeyState.leftIcon || KeyState.downKeyThird || KeyState.downKeyFourth)
                        && --actionIndex < 6) {
                    actionIndex = 7;
                }
                if (KeyState.selectKey || KeyState.selectKeyAlt) {
                    switch (actionIndex) {
                        case 6:
                            savedState = state;
                            ScreenManager.setCurrent(this);
                            state = 6;
                            AppContext.music.stop();
                            return;
                        // OK starts the next round: the table is cleared and the opening bet
                        // reset. When no chips remain, the game ends instead.
                        case 7:
                            Table.resetTable();
                            if (Table.playerHand.chips > 10) {
                                betAmount = 20;
                            } else {
                                betAmount = 10;
                            }
                            // Bet and pendingBet go back to 0, so update stays in betting until
                            // the next confirm.
                            Table.playerHand.bet = 0;
                            Table.pendingBet = 0;
                            if (Table.playerHand.chips <= 0) {
                                state = 8;
                                ScreenManager.clearStack();
                                return;
                            }
                            state = 1;
                            break;
                        default:
                    }
                }
                break;
            }
            case 6:
                // Menu rows wrap: up from row 0 goes to row 2, and down from row 2 goes to row 0.
                if (KeyState.upKey || KeyState.upKeyAlt || KeyState.rightIcon || KeyState.upKeyThird || KeyState.upKeyFourth) {
                    if (menuSelection - 1 < 0) {
                        menuSelection = 2;
                    } else {
                        --menuSelection;
                    }
                }

                if (KeyState.downKey || KeyState.downKeyAlt || KeyState.leftIcon || KeyState.downKeyThird || KeyState.downKeyFourth) {
                    if (menuSelection + 1 > 2) {
                        menuSelection = 0;
                    } else {
                        ++menuSelection;
                    }
                }
                if (KeyState.selectKey || KeyState.selectKeyAlt) {
                    // Row 1 (RESTART) wraps the restart text and opens the confirmation dialog in
                    // state 10.
                    if (menuSelection == 1) {
                        GameUi.wrapText(AppContext.texts.get("RESTART_TEXT"));
                        state = 10;
                    }
                    // Row 0 (CONTINUE) returns to the saved state with that state's usual first
                    // action and restarts the music according to Config.musicOn.
                    if (menuSelection == 0) {
                        state = savedState;
                        if (state == 3) {
                            actionIndex = 0;
                        }

                        if (state == 5) {
                            actionIndex = 7;
                        }

                        if (Config.musicOn) {
                            AppContext.music.stop();
                            AppContext.music.play(true);
                            AppContext.music.play(0, -1);
                        }
                        else {
                            AppContext.music.stop();
                            AppContext.music.play(false);

                        }
                    }
                    // Row 2 (MAIN_MENU) frees the game images and replaces this screen with the
                    // main menu through Display.
                    if (menuSelection == 2) {
                        GameUi.releaseGameResources();
                        Display.pending = new MainMenuScreen(canvas);
                        Display.current = Display.pending;
                    }
                }
                break;
            case 8:
                // On game over, select leaves for the main menu after freeing the game images.
                if (KeyState.selectKey || KeyState.selectKeyAlt) {
                    GameUi.releaseGameResources();
                    Display.pending = new MainMenuScreen(canvas);
                    Display.current = Display.pending;
                    canvas.repaint();
                    canvas.serviceRepaints();
                }
                break;
            case 10:
                // In the restart dialog, the right icon confirms. It resets chips to 1000, clears
                // the bets and returns to betting with an opening bet of 20.
                if (KeyState.rightIcon) {
                    state = 1;
                    Table.playerHand.bet = 0;
                    Table.playerHand.chips = 1000;
                    Table.pendingBet = 0;
                    if (Table.playerHand.chips > 10) {
                        betAmount = 20;
                    } else {
                        betAmount = 10;
                    }

                    Table.resetTable();
                }
                // The left icon cancels and returns to the menu with the music still stopped.
                if (KeyState.leftIcon) {
                    state = 6;
                    AppContext.music.stop();
                }
            default:
        }
    }

    /**
     * Stops the bet hold ramp and restarts its tick count.
     */
    public final void resetInput() {
        betIncreasing = false;
        betDecreasing = false;
        holdTicks = 0;
    }

    /**
     * Turns a touch into key input: an icon or text-area hit sets the matching KeyState flag,
     * calls handleKey and clears the flag. Holding the right icon while betting therefore ramps
     * the bet until release. In the menu a touch only highlights the touched row, with buttons 1
     * to 3 giving rows 0 to 2, or clears the highlight.
     */
    public final void handlePointer(int px, int py) {
        if (GameUi.hitTestLeftIcon(px, py)) {
            KeyState.leftIcon = true;
            handleKey(KeyState.leftIconCode);
            KeyState.leftIcon = false;
        }

        if (GameUi.hitTestRightIcon(px, py)) {
            KeyState.rightIcon = true;
            handleKey(KeyState.rightIconCode);
            KeyState.rightIcon = false;
        }

        if (GameUi.hitTestTextArea(px, py)) {
            KeyState.selectKey = true;
            handleKey(0);
            KeyState.selectKey = false;
        }

        if (state == 6) {
            switch (GameUi.hitTestBlueButton(px, py)) {
                case 1:
                    menuSelection = 0;
                    break;
                case 2:
                    menuSelection = 1;
                    break;
                case 3:
                    menuSelection = 2;
                    break;
                default:
                    menuSelection = -1;
            }
        }
    }

    /**
     * Ends any bet ramp. In the menu, releasing selects the highlighted row, so a tapped row acts
     * on release. A touch outside the buttons leaves -1, and then nothing is chosen.
     */
    public final void handlePointerRelease(int px, int py) {
        betIncreasing = false;
        betDecreasing = false;
        holdTicks = 0;

        if (state == 6) {
            KeyState.selectKey = true;
            handleKey(0);
            KeyState.selectKey = false;
            menuSelection = -1;
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }
}
