package com.jalrevia.jiuxinyun;

import com.netease.nimlib.d.e_2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Job 19: SignallingServiceImpl, as NIMClient hands it out, checks its arguments and sends requests to the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class SignallingTest {

    @Test
    public void argumentChecksThrowBeforeAnythingIsSent() {
        SignallingService service = NIMClient.getService(SignallingService.class);
        int sent = e_2.a().sent().size();
        refused("room type must not be null", () -> service.create(null, "room", null));
        refused("channelId must not be null", () -> service.close("", false, null));
        refused("channelId must not be null", () -> service.join(null, 1, null, false));
        refused("channelId not be null", () -> service.leave("", false, null));
        refused("channelId not be null", () -> service.sendControl(null, "13800000001", null));
        assertEquals(sent, e_2.a().sent().size());
    }

    @Test
    public void callsReachTheDispatcherAndAnswerThroughTheirTransaction() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        SignallingService service = NIMClient.getService(SignallingService.class);
        String name = "signalling-" + System.nanoTime();
        service.create(ChannelType.VIDEO, name, null);
        ChannelBaseInfo channel = (ChannelBaseInfo) answer(200);
        assertEquals(name, channel.getChannelName());
        service.join(channel.getChannelId(), 7, null, false);
        ChannelFullInfo joined = (ChannelFullInfo) answer(200);
        assertEquals(channel.getChannelId(), joined.getChannelId());
        assertEquals("13800000002", joined.getMembers().get(0).getAccountId());
        service.join(channel.getChannelId(), 7, null, false);
        answer(10407);
        service.leave(channel.getChannelId(), false, null);
        answer(200);
        service.acceptInviteAndJoin(new InviteParamBuilder(channel.getChannelId(), "13800000001", "req-accept"), 7);
        assertEquals(1, ((ChannelFullInfo) answer(200)).getMembers().size());
        service.queryChannelMemberCount(channel.getChannelId());
        assertEquals(1, answer(200));

        // call() creates a channel, joins it and invites the callee, each step after the one before succeeds
        CallParamBuilder call = new CallParamBuilder(ChannelType.AUDIO, "13800000001", "req-call").channelName(name + "-call").selfUid(9);
        int before = e_2.a().sent().size();
        service.call(call);
        assertEquals(1, ((ChannelFullInfo) answer(200)).getMembers().size());
        assertEquals(Arrays.asList("e", "h", "g"), sentSince(before));
        // the same name again: create fails and nothing follows it
        before = e_2.a().sent().size();
        service.call(call);
        answer(10405);
        assertEquals(Arrays.asList("e"), sentSince(before));
    }

    private static void refused(String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, call).getMessage());
    }

    /** The answer the latest call's transaction was given: its code, and its result. */
    private static Object answer(int code) {
        com.netease.nimlib.j.j transaction = com.netease.nimlib.j.i.last();
        assertTrue(transaction.isDone());
        assertEquals(code, transaction.code());
        return transaction.result();
    }

    private static List<String> sentSince(int before) {
        List<String> kinds = new ArrayList<>();
        for (Object request : e_2.a().sent().subList(before, e_2.a().sent().size())) {
            kinds.add(request.getClass().getSimpleName());
        }
        return kinds;
    }
}
