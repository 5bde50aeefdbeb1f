/*
 * Factory for a BaseMsgFragment whose arguments hold the SERVICE message type index under the
 * inherited keyType key.
 */
package com.zx.cy.fragment;

import android.os.Bundle;

import com.zx.cy.model.MsgType;

public class ServiceMsgFragment extends BaseMsgFragment {
    public static ServiceMsgFragment refreshParentFragment() {
        ServiceMsgFragment f = new ServiceMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(keyType, MsgType.SERVICE.getIndex());
        f.setArguments(bundle);
        return f;
    }
}
