/*
 * Exercises request classes directly, each with an `HttpResult` recorder, and reads back what
 * their callbacks receive. `call` starts a request and waits for either callback. `list` also
 * rejects errors and maps a returned list to strings. Save requests are checked by reading the
 * stored data back through the matching list requests. Region and location requests read their
 * inputs from `MyApplication`, so each test sets those values first. The last two tests cover an
 * error reply and the toast raised when the server cannot be reached.
 */
package com.melderia.xy.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.BChao;
import com.melderia.xy.bean.Category2;
import com.melderia.xy.bean.Circle;
import com.melderia.xy.bean.ConsultMessage;
import com.melderia.xy.bean.Expert;
import com.melderia.xy.bean.Hospital;
import com.melderia.xy.bean.Hospital2;
import com.melderia.xy.bean.LampBean;
import com.melderia.xy.bean.Message;
import com.melderia.xy.bean.Prescription;
import com.melderia.xy.bean.Record;
import com.melderia.xy.bean.Record2;
import com.melderia.xy.bean.ReplyComment;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Job 41: the request classes no screen calls, and the error paths of the requests, against the backend stand-in. */
public class RequestsTest extends AppTestBase {
    /**
     * Image ids sent with saves come back as URLs under this prefix with a `.jpg` suffix, as in
     * "73" → `UPLOAD + "73.jpg"`.
     */
    private static final String UPLOAD = BackendServer.HOST + "upload/";

    /** Records what a request hands to its HttpResult. */
    static class Rec implements HttpResult {
        /**
         * `bean` and `flag` hold the values from the last `onSuccess` call.
         */
        Object bean;
        String flag;
        boolean error, done;

        @Override
        public void onSuccess(Object bean, String flag) {
            this.bean = bean;
            this.flag = flag;
            // `done` is set on both paths, so a wait on it ends whether the request succeeds or
            // fails.
            done = true;
        }

        @Override
        public void onError() {
            error = true;
            done = true;
        }
    }

    /**
     * Blocks until one of the callbacks has run. The caller then checks `error` to see which one.
     */
    static Rec call(Consumer<HttpResult> request) {
        Rec r = new Rec();
        request.accept(r);
        waitUntil(() -> r.done);
        return r;
    }

    @SuppressWarnings("unchecked")
    static <T> List<String> list(Consumer<HttpResult> request, Function<T, Object> field) {
        Rec r = call(request);
        assertTrue("onError", !r.error);
        // `String.valueOf` turns a null field into the text "null" rather than throwing.
        return ((List<T>) r.bean).stream().map(b -> String.valueOf(field.apply(b))).collect(Collectors.toList());
    }

    @Test
    public void savesAreReadBackByTheirLists() {
        call(r -> SaveServiceRequest.request(r, "1", "55", "160", "28天", "高血压", "无", "2", "产后腰痛", ""));
        call(r -> SaveScreeningRequest.request(r, "1", "李小美", "13800000000", "110101199001011234", "2024-06-01",
                "M001", "34", "规律", "1", "无", "无", "无", "北京协和医院"));
        call(r -> SaveAidRequest.request(r, "1", "71"));
        call(r -> SaveFollowRequest.request(r, "1", "73,74", "术后复查", 3));
        // User 1 has exactly the four records saved above.
        Rec r = call(h -> RecordListRequest.request(h, 1, 0));
        @SuppressWarnings("unchecked") List<Record> l = (List<Record>) r.bean;
        assertEquals(4, l.size());
        // The records come back in reverse order of saving: follow, aid, screening, service. The
        // aid record sits at index 1 and is not checked.
        Record follow = l.get(0), screening = l.get(2), service = l.get(3);
        assertEquals("术后复查", follow.getFollowcontent());
        assertEquals("2024-06-01 北京协和医院 李小美", screening.getScreeningdate() + " " + screening.getHospital() + " " + screening.getUsername());
        assertEquals("产后腰痛", service.getContent());

        Rec f = call(h -> FollowRecordRequest.request(h, "1"));
        Record2 record = (Record2) f.bean;
        assertEquals("follow", f.flag);
        assertEquals("术后复查", record.getTitle());
        // The id list "73,74" comes back as two image URLs in the same order.
        assertEquals(List.of(UPLOAD + "73.jpg", UPLOAD + "74.jpg"), record.getImage());
    }

    @Test
    public void hospitalsAndExpertsOfTheChosenRegion() {
        // These request methods take only the `HttpResult` callback, so they read the region from
        // `MyApplication`.
        MyApplication.saveRegion("2");
        assertEquals(List.of("湘雅医院", "长沙市妇幼保健院"), list(HospitalListRequest::request, (Hospital h) -> h.getName()));
        assertEquals(List.of("长沙市妇幼保健院"), list(HospitalListScreeing::request, (Hospital h) -> h.getName()));
        assertEquals(List.of("湘雅医院"), list(HospitalActivityListRequest::request, (Hospital h) -> h.getName()));
        assertEquals(List.of("李明 湘雅医院"), list(RecommendExpertListRequest::request, (Expert e) -> e.getName() + " " + e.getHospital()));
        MyApplication.saveLatitude("23.13");
        MyApplication.saveLongitude("113.26");
        // Only the first hospital is checked once the latitude and longitude are set.
        assertEquals("中山大学附属第一医院", list(HospitalList2Request::request, (Hospital2 h) -> h.getName()).get(0));
    }

    @Test
    public void seededListsOfTheUser() {
        assertEquals(List.of("王丽主任本周三开放加号", "两癌筛查公益活动报名中"), list(AutoListRequest::request, (LampBean b) -> b.getContent()));
        assertEquals("妇科", list(CategoryListRequest2::request, (Category2 c) -> c.getName()).get(0));
        assertEquals("1 王丽 甲状腺B超提示结节，需要处理吗？", list(r -> ConsultMessageListRequest.request(r, 1),
                (ConsultMessage m) -> m.getImgtextid() + " " + m.getName() + " " + m.getContent()).get(0));
        assertEquals(List.of("系统通知"), list(r -> MessageListRequest.request(r, 1), (Message m) -> m.getTitle()));
        assertEquals(List.of("子宫B超单请帮忙看看。 3"), list(r -> BChaoListRequest.request(r, 1, 1, 2),
                (BChao b) -> b.getContent() + " " + b.getImage().size()));
        assertEquals(List.of("孕期补充叶酸 叶酸片 0.4mg 每日一次"), list(r -> PrescriptionListRequest.request(r, 1, 10, 1),
                (Prescription p) -> p.getTitle() + " " + p.getContent()));
    }

    @Test
    public void myPostAndTheRepliesToIt() {
        call(r -> SavePostRequest.request(r, 1, "产检经验", "第一次产检的流程", Collections.singletonList("81")));
        // The first of user 1's posts is the one just saved.
        Circle post = (Circle) ((List<?>) call(r -> MypostRequest.request(r, 1, 10, 1)).bean).get(0);
        // The image list prints through `List.toString`, hence the brackets around the single URL.
        assertEquals("产检经验 第一次产检的流程 [" + UPLOAD + "81.jpg]", post.getTitle() + " " + post.getIntrodu() + " " + post.getImage());
        call(r -> SendReplyRequest.request(r, post.getPostid(), 1, "谢谢分享", 1));
        assertEquals(List.of(post.getPostid() + " 产检经验 谢谢分享"), list(r -> ReplyCommentListRequest.request(r, 1, 10, 1),
                (ReplyComment c) -> c.getPostid() + " " + c.getTitle() + " " + c.getContent()));
        // After one reply, the post's comment count reads 1.
        assertEquals(1, ((Circle) ((List<?>) call(r -> MypostRequest.request(r, 1, 10, 1)).bean).get(0)).getComment());
    }

    @Test
    public void errorPaths() {
        // The phone number is already registered, so the request ends in `onError` and the
        // server's message is shown as a toast.
        assertTrue(call(r -> RegisterRequest.request(r, "13800000000", "111111")).error);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        // A doctor with no reviews gets `onSuccess`, not `onError`, with a message as the bean and
        // `evaluate_null` as the flag.
        Rec none = call(r -> EvaluatesListRequest.request(r, 102, 10, 1));
        assertEquals("评论数据为空 evaluate_null", none.bean + " " + none.flag);
    }

    @Test
    public void unreachableServerGivesConnectExceptionToast() throws Exception {
        offline();
        try {
            assertTrue(call(AutoListRequest::request).error);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connectexception), ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in `finally` so a failed assertion does not leave later tests offline.
            online();
        }
    }
}
