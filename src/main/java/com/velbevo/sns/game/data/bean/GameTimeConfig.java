/*
 * Keeps one process-wide game timing config, made through a nested holder class, with a default
 * end time of 36 and bet-save time of 26. Static set() drops invalid configs, stores valid ones
 * and notifies the registered OnGameConfigChange observers with the new entity; get() returns the
 * current one. The static and instance listener methods all share one Observable.
 */
package com.velbevo.sns.game.data.bean;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

/**
 * 游戏配置
 */
public class GameTimeConfig  {


    private GameBean.ConfigEntity gameBean;
    private Observable observable;

    private GameTimeConfig(){
        // Observable only notifies after setChanged(), which is protected
        observable=new Observable(){
            @Override
            public void notifyObservers(Object arg) {
                setChanged();
                super.notifyObservers(arg);
            }
        };
        // The default passes the same rule set() applies: both values positive and end greater
        // than bet-save.
        gameBean=new GameBean.ConfigEntity(36,26);
    }

    /**
     * 从监听列表中删除数据
     *
     * @param l
     */
    public static void removeOnChange(OnGameConfigChange l) {
        GameHelper.GAME_CONFIG.remove(l);
    }


    public static GameBean.ConfigEntity get() {
        return GameHelper.GAME_CONFIG.gameBean;
    }

    public static void set(GameBean.ConfigEntity config) {
        if (config==null){
            return;
        }
        // Configs such as end 20 with bet-save 30, or any zero value, are dropped without
        // notifying anyone.
        if(config.getEnd_time()>0&&config.getBet_save_time()>0&&config.getEnd_time()>config.getBet_save_time()){
            GameHelper.GAME_CONFIG.setGameBean(config);
        }

    }


    /**
     * Public and unchecked, so a direct call skips set()'s validation; observers are notified
     * before the log line.
     */
    public void setGameBean(GameBean.ConfigEntity gameBean) {
        this.gameBean = gameBean;
        observable.notifyObservers(gameBean);
        Log.d("GameTimeConfig","end-time="+gameBean.getEnd_time()+",bet-time="+gameBean.getBet_save_time());
    }

    /**
     * 添加界面监听
     *
     * @param listener
     */
    public void addChangeListener(OnGameConfigChange listener) {
        observable.addObserver(listener);

    }

    public void remove(OnGameConfigChange l) {
        observable.deleteObserver(l);
    }

    public void clearAll() {
        observable.deleteObservers();
    }

    /**
     * 添加游戏界面监听
     *
     * @param listener
     */
    public static void addOnChangeListener(OnGameConfigChange listener) {
        GameHelper.GAME_CONFIG.addChangeListener(listener);
    }

    public static void clear() {
        GameHelper.GAME_CONFIG.clearAll();
    }


    /**
     * JVM class initialization creates GAME_CONFIG once, on first access.
     */
    protected static final class GameHelper {
        protected static final GameTimeConfig GAME_CONFIG = new GameTimeConfig();

    }


    public interface OnGameConfigChange extends Observer {

    }
}
