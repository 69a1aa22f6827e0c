/*
 * Fetches server-side lists for the signed-in user and for trading. Socket addresses come back as
 * a plain comma-separated body and are split into strings, while trade symbols come back as a
 * TradeSymbolResult. The two address methods first read UserSession and stop early with
 * onComplete(null, "") when no user is signed in. All three methods go through ApiClient.doRequest
 * rather than request, and each one allows a null callback or listener.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.api.ApiServiceProvider;
import com.selmedex.api.SocketAddressApi;
import com.selmedex.entity.TradeSymbol;
import com.selmedex.entity.TradeSymbolResult;
import com.selmedex.entity.UserInfo;
import com.selmedex.util.ApiClient;
import com.selmedex.util.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class TradeSymbolApi {
    public void getSymbolsByType(Context context, int type, CompletionCallback<List<String>> callback) {
        UserInfo currentUser = UserSession.getInstance().getUserInfo();
        if(currentUser == null) {
            if(callback != null) {
                callback.onComplete(null, "");
            }
            return;
        }
        // type 1 selects the UDP address call and any other value selects the TCP one. Both calls
        // take the user id and the fixed "1".
        ApiClient.getInstance().doRequest(context, null, type == 1 ? ApiServiceProvider.getService(SocketAddressApi.class).getUdpAddress(currentUser.getId(),"1") : ApiServiceProvider.getService(SocketAddressApi.class).getTcpAddress(currentUser.getId(), "1"),new ResultListener<ResponseBody>(){
            @Override
            public void onError(int errCode, String message){
                if(callback != null) {
                    callback.onComplete(null, message);
                }
            }

            @Override
            public void onSuccess(ResponseBody result) {
                List<String> list = new ArrayList<>();
                if(result != null) {
                    try {
                        // string() reads the whole body. If it throws, the exception is only
                        // printed and the list stays empty, since nothing has been added yet.
                        String json = result.string();
                        // For a body "a,b,c" the list becomes [a, b, c]. An empty body yields one
                        // empty string, and trailing commas add nothing because String.split drops
                        // trailing empty parts. No trimming is done, so any spaces stay in the
                        // entries.
                        String[] arr = json.split(",");
                        for(int i=0;i<arr.length;i++){
                            list.add(arr[i]);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // onSuccess runs even for a null body or a read failure, and in those cases the
                // list is empty.
                if(callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Follows the same flow as getSymbolsByType, but the address comes from getWsAddress, which
     * takes no user id. A missing user still ends the call early.
     */
    public void getSymbols(Context context, CompletionCallback<List<String>> callback) {
        UserInfo currentUser = UserSession.getInstance().getUserInfo();
        if(currentUser == null) {
            if(callback != null) {
                callback.onComplete(null, "");
            }
            return;
        }

        ApiClient.getInstance().doRequest(context, null, ApiServiceProvider.getService(SocketAddressApi.class).getWsAddress(),new ResultListener<ResponseBody>(){
            @Override
            public void onError(int errCode, String message){
                if(callback != null) {
                    callback.onComplete(null, message);
                }
            }

            @Override
            public void onSuccess(ResponseBody result) {
                List<String> list = new ArrayList<>();
                if(result != null) {
                    try {
                        String json = result.string();
                        String[] arr = json.split(",");
                        for(int i=0;i<arr.length;i++){
                            list.add(arr[i]);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void getTradeSymbols(Context context, ResultListener<List<TradeSymbol>> listener) {
        // There is no user check here, and "" rather than null is passed as the second doRequest
        // argument.
        ApiClient.getInstance().doRequest(context, "", ApiServiceProvider.getService(SocketAddressApi.class).getTradeSymbols(), new ResultListener<TradeSymbolResult>() {
            @Override
            public void onError(int errCode, String message) {
                if(listener != null) {
                    listener.onError(errCode, message);
                }
            }

            @Override
            public void onSuccess(TradeSymbolResult result) {
                // A null TradeSymbolResult becomes onError(0, ""). Otherwise getList() is passed
                // on as returned.
                if(listener != null && result != null){
                    listener.onSuccess(result.getList());
                }else if(listener != null){
                    listener.onError(0,"");
                }
            }
        });
    }
}
