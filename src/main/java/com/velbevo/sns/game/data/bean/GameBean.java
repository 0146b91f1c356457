/*
 * Serializable holder for a typed message that carries a game timing config: a type string and a
 * nested entity with an end time and a bet-save time. Plain getters and setters expose both
 * levels.
 */
package com.velbevo.sns.game.data.bean;

import java.io.Serializable;

public class GameBean implements Serializable {

  /**
   * type : config
   * config : {"end_time":441650,"bet_save_time":431650}
   */

  private String type;
  /**
   * Default is null until setConfig is called.
   */
  private ConfigEntity config;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public ConfigEntity getConfig() {
    return config;
  }

  public void setConfig(ConfigEntity config) {
    this.config = config;
  }


  /**
   * GameTimeConfig accepts one only when both values are positive and end_time exceeds
   * bet_save_time.
   */
  public static class ConfigEntity implements Serializable {
    /**
     * end_time : 441650
     * bet_save_time : 431650
     */

    private int end_time;
    private int bet_save_time;

    /**
     * There is no no-argument constructor, so code building one must supply both values.
     */
    public ConfigEntity(int end_time, int bet_save_time) {
      this.end_time = end_time;
      this.bet_save_time = bet_save_time;
    }

    public int getEnd_time() {
      return end_time;
    }

    public void setEnd_time(int end_time) {
      this.end_time = end_time;
    }

    public int getBet_save_time() {
      return bet_save_time;
    }

    public void setBet_save_time(int bet_save_time) {
      this.bet_save_time = bet_save_time;
    }
  }

}
