/*
 * Tests the signalling service NIMClient hands out: bad arguments throw without changing the size
 * of e.a().sent(), and each call's future reports a result or a failure code. answer() turns a
 * future into its code and result, and sentSince() lists the class names of entries added to
 * e.a().sent() after a given size, which the call() checks compare. The call sequence runs as two
 * seeded accounts, switching user midway so the invitee can accept.
 */
package com.jalrevia.jiuxinyun;

import com.netease.nimlib.d.e;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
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

/** SignallingServiceImpl, as NIMClient hands it out, checks its arguments and answers each call through its future. */
@RunWith(RobolectricTestRunner.class)
public class SignallingTest extends AppTest {

    @Test
    public void argumentChecksThrowBeforeAnythingIsSent() {
        SignallingService service = NIMClient.getService(SignallingService.class);
        // The size is compared at the end, so a refused call must add nothing.
        int sent = e.a().sent().size();
        refused("room type must not be null", () -> service.create(null, "room", null));
        // Both null and empty channel ids are refused.
        refused("channelId must not be null", () -> service.close("", false, null));
        refused("channelId must not be null", () -> service.join(null, 1, null, false));
        refused("channelId not be null", () -> service.leave("", false, null));
        refused("channelId not be null", () -> service.sendControl(null, "13800000001", null));
        assertEquals(sent, e.a().sent().size());
    }

    @Test
    public void callsAnswerTheirCallersThroughTheirFutures() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        SignallingService service = NIMClient.getService(SignallingService.class);
        // The name is unique per run, since a second create with the same name is expected to fail
        // with 10405 further down.
        String name = "signalling-" + System.nanoTime();
        ChannelBaseInfo channel = answer(service.create(ChannelType.VIDEO, name, null), 200);
        assertEquals(name, channel.getChannelName());
        String id = channel.getChannelId();
        ChannelFullInfo joined = answer(service.join(id, 7, null, false), 200);
        assertEquals(id, joined.getChannelId());
        // Joining again with the same uid gives failure 10407 and no result.
        answer(service.join(id, 7, null, false), 10407);
        assertEquals("13800000002", answer(service.queryChannelMemberList(id), 200).get(0).getAccountId());
        // Before the other account has joined, a control message to it fails with 10406.
        answer(service.sendControl(id, "13800000001", null), 10406);

        // an invitation is answered once, by its invitee; one never sent can't be
        answer(service.acceptInvite(new InviteParamBuilder(id, "13800000001", "req-never")), 10408);
        answer(service.invite(new InviteParamBuilder(id, "13800000001", "req-1")), 200);
        // From here calls act as the invitee; the service object stays the same.
        TestSupport.switchUser("13800000001");
        assertEquals(2, answer(service.acceptInviteAndJoin(new InviteParamBuilder(id, "13800000002", "req-1"), 7), 200).getMembers().size());
        // Rejecting after the invite was accepted gives 10408, as for the invite never sent.
        answer(service.rejectInvite(new InviteParamBuilder(id, "13800000002", "req-1")), 10408);
        // The control message now goes to the inviter, a member, and succeeds.
        answer(service.sendControl(id, "13800000002", null), 200);
        assertEquals(2, (int) answer(service.queryChannelMemberCount(id), 200));

        // call() creates a channel, joins it and invites the callee, each step after the one before succeeds
        CallParamBuilder call = new CallParamBuilder(ChannelType.AUDIO, "13800000002", "req-call").channelName(name + "-call").selfUid(9);
        int before = e.a().sent().size();
        // A successful call() adds three entries, compared by class name.
        ChannelFullInfo called = answer(service.call(call), 200);
        assertEquals(Arrays.asList("e", "h", "g"), sentSince(before));
        answer(service.cancelInvite(new InviteParamBuilder(called.getChannelId(), "13800000002", "req-call")), 200);
        // the same name again: create fails and nothing follows it
        before = e.a().sent().size();
        answer(service.call(call), 10405);
        assertEquals(Arrays.asList("e"), sentSince(before));
    }

    private static void refused(String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, call).getMessage());
    }

    /** The answer the call's future gives its callback: the result for 200, after checking the code. */
    private static <T> T answer(InvocationFuture<T> future, int code) {
        // Holds the code, then the result: onSuccess records 200 with the result, onFailed the
        // code with null, e.g. a repeated join gives [10407, null].
        List<Object> answers = new ArrayList<>();
        future.setCallback(new RequestCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(200);
                answers.add(result);
            }

            @Override
            public void onFailed(int failure) {
                answers.add(failure);
                answers.add(null);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is never an expected answer, so it fails the test.
                throw new AssertionError(exception);
            }
        });
        // The future must answer before setCallback returns, since the list is read straight
        // after; otherwise get(0) throws.
        assertEquals(code, answers.get(0));
        @SuppressWarnings("unchecked") T result = (T) answers.get(1);
        return result;
    }

    private static List<String> sentSince(int before) {
        List<String> kinds = new ArrayList<>();
        // Entries from index before up to the current size, so only those added since.
        for (Object request : e.a().sent().subList(before, e.a().sent().size())) {
            kinds.add(request.getClass().getSimpleName());
        }
        return kinds;
    }
}
