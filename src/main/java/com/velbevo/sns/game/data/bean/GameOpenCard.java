/*
 * Serializable result of opening cards: an int for the biggest cards, a three-level nested list of
 * card strings, and a list of Cows ranks. Two enums supply numeric codes: Cows maps each hand rank
 * to a type number, and Poker maps each suit to a multiple of 13.
 */
package com.velbevo.sns.game.data.bean;

import java.io.Serializable;
import java.util.List;

public class GameOpenCard implements Serializable {


    private int biggest_cards;
    private List<List<List<String>>> card;
    private List<Cows> cows;

    public int getBiggest_cards() {
        return biggest_cards;
    }

    public void setBiggest_cards(int biggest_cards) {
        this.biggest_cards = biggest_cards;
    }

    public List<List<List<String>>> getCard() {
        return card;
    }

    public void setCard(List<List<List<String>>> card) {
        this.card = card;
    }

    public List<Cows> getCows() {
        return cows;
    }

    public void setCows(List<Cows> cows) {
        this.cows = cows;
    }

    /**
     * Type numbers don't follow declaration order (bomb 13, little_cow 14, suit_cow 12, no_cow 0),
     * so compare ranks by getType(), not ordinal().
     */
    public enum Cows {
        bomb(13),
        little_cow(14),
        suit_cow(12),
        cow_1(1),
        cow_2(2),
        cow_3(3),
        cow_4(4),
        cow_5(5),
        cow_6(6),
        cow_7(7),
        cow_8(8),
        cow_9(9),
        cow_10(10),
        no_cow(0),
        ;
        private final int type;

        private Cows(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Diamond is declared before heart but has the larger value (39 vs 26), so ordinal() and
     * getType() disagree.
     */
    public enum Poker {
        spade(0),
        club(13),
        diamond(39),
        heart(26);
        private final int type;

        private Poker(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
