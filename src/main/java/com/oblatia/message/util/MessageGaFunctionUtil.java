/*
 * Each click or visibility helper first records the item with GaHelper, passing 2 for a click and
 * 1 for visibility. It then forwards the same arguments to the MessageGaFunctionStub
 * implementation that ProtocolInterpreter resolves. onGaQaClick only calls handleAnswerAskGa, with
 * a fixed first argument of 1.
 */
package com.oblatia.message.util;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.message.summer.MessageGaFunctionStub;

public class MessageGaFunctionUtil {
    public static void onGaJumpClick(String type, String itemId, boolean uninited) {
        GaHelper.getInstance().handleKnowledgeGa(itemId, 2);
        ProtocolInterpreter.getDefault().create(MessageGaFunctionStub.class).onGaJumpClick(type, itemId, uninited);
    }

    public static void onGaPushClick(String type, String itemIds) {
        GaHelper.getInstance().handleKnowledgeGa(itemIds, 2);
        ProtocolInterpreter.getDefault().create(MessageGaFunctionStub.class).onGaPushClick(type, itemIds);
    }

    public static void onGaQaClick(int enter_type, int mine) {
        GaHelper.getInstance().handleAnswerAskGa(1, enter_type, mine);
    }

    public static void onGaVisibility(String itemId) {
        GaHelper.getInstance().handleKnowledgeGa(itemId, 1);
        ProtocolInterpreter.getDefault().create(MessageGaFunctionStub.class).onGaVisibility(itemId);
    }
}
