/*
 * Presenter pages the message list and marks messages read, and View receives each page as a Msg
 * list.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Msg;

import java.util.ArrayList;

public interface MsgListCon {

    interface Pre {
        void getMsgList(int page);

        void setMsgRead();
    }

    interface View {
        void initMsgList(ArrayList<Msg> msgs);
    }
}
