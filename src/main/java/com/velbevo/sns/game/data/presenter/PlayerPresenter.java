/*
 * Asks the server for a room's game history and hands the list to the PlayUiInterface view.
 * getGameHistoryDataFromServer posts room_id and gameType to game/Room/openCard, and the callback
 * parses the JSON reply, saves the list to preferences, then passes it to the view when the reply
 * code is "0".
 */
package com.velbevo.sns.game.data.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.game.data.listener.PlayUiInterface;
import com.velbevo.sns.game.data.response.BaseResponse;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter层.
 * 逻辑层 联系UI
 */

public class PlayerPresenter extends BasePresenter<PlayUiInterface> {
    public PlayerPresenter(PlayUiInterface baseUiInterface) {
        super(baseUiInterface);
    }

    /**
     * 获取游戏历史数据的接口
     *
     * @param room_id
     * @param gameType
     */
    public void getGameHistoryDataFromServer(String room_id, String gameType) {
        HashMap<String, String> pramars = new HashMap<>();
        pramars.put("room_id", room_id);
        pramars.put("gameType", gameType);
        //发起网络请求
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseResponse<List<String>>>() {
                }.getType();
                // The reply is cast to String, so the network layer must deliver raw JSON text;
                // the TypeToken keeps the data typed as a List<String>.
                BaseResponse<List<String>> baseResponse = gson.fromJson((String) o, type);
                //将游戏的历史数据进行存储
                ConfigPreferenceUtil.getInstance().setDataList("game_history_type", baseResponse.getData());
                // The list was already saved above whatever the code was; only code "0" reaches
                // the view, and onFail leaves the view untouched.
                if ("0".equals(baseResponse.getCode())) {
                    ui.showGameHistory(baseResponse.getData());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", pramars, "game/Room/openCard");
    }


}
