/*
 * perform dispatches on the action type. The sessions-with-polls list and the quiz submission need
 * no session. Every other type needs the action's object, from which it builds a path
 * "live/<url-encoded guid>/", and the action is cancelled when there is no object. All requests go
 * through exec, which asks the authority for the service URL, adds token and user_id, and sends a
 * GET with them as query parameters or a POST carrying the body. Since exec returns null only
 * after the failure has been reported, callers call success only on a non-null answer.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FeedbackQuestion;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.PollQuestion;
import com.pritelor.core.model.Quiz;
import com.pritelor.core.model.QuizQuestion;
import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.DeviceUtil;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.StringUtil;
import com.pritelor.core.util.UrlUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;

/**
 * Performs the live-session actions (sessions with polls, a session's live info, its users,
 * checking in and out, its polls) and the quiz submission against the event backend. The server
 * knows a session by its object's guid ("e:::12"); every request carries the user's token and
 * attendee id.
 */
public class EventbaseLive {

    private static final String LIVE = "live/";
    private static final String USERS = "users";
    private static final String POLLS = "polls";
    private static final String ANSWERS = "answers";

    private EventbaseLive() {
    }

    static void perform(@NonNull AuthAction action) throws Exception {
        final DataObject obj = action.getObj();
        // The trailing slash lets each case append its service name directly, e.g. session +
        // "info" or session + POLLS.
        final String session = obj == null ? null : LIVE + StringUtil.urlEncode(obj.getGuid()) + "/";
        JSONObject json;
        switch (action.getType()) {
            case ACTION_LIVE_SESSION_POLLS:
                json = exec(action, LIVE + "sessions-with-polls", null);
                if (json != null) {
                    ((ActionSessionLiveGetSessionsWithPolls) action).setSessions(JsonUtil.nullJsa(json, "sessions"));
                    action.success();
                }
                return;
            case ACTION_SUBMIT_QUIZ_RESULTS:
                submitQuiz((ActionQuizSubmission) action);
                return;
            default:
                break;
        }
        // This check sits after the first switch so that the two session-less types are not
        // cancelled.
        if (session == null) {
            action.cancel();
            return;
        }
        switch (action.getType()) {
            case ACTION_LIVE_SESSION_INFO:
                json = exec(action, session + "info", null);
                if (json != null) {
                    ((ActionSessionLiveInfo) action).setInfo(json);
                    action.success();
                }
                break;
            case ACTION_LIVE_SESSION_USERS:
            case ACTION_LIVE_SESSION_SET_ACTIVE:
            case ACTION_LIVE_SESSION_SET_INACTIVE:
                JSONObject body = null;
                // USERS only reads the list with a GET. SET_ACTIVE posts {"active": true} and
                // SET_INACTIVE posts {"active": false} to ".../active". All three read the
                // session's user uids from the answer.
                if (action.getType() != AuthAction.Type.ACTION_LIVE_SESSION_USERS) {
                    body = new JSONObject().put("active", action.getType() == AuthAction.Type.ACTION_LIVE_SESSION_SET_ACTIVE);
                }
                json = exec(action, session + (body == null ? USERS : "active"), body);
                if (json != null) {
                    final String[] uids = JsonUtil.stringArray(JsonUtil.nullJsa(json, USERS));
                    // The users array keeps the order of the uids in the answer; a missing "users"
                    // key is passed to JsonUtil.stringArray as null.
                    final DataObject[] users = new DataObject[uids.length];
                    for (int i = 0; i < uids.length; i++) {
                        users[i] = Attendee.helper().createWithUid(uids[i]);
                    }
                    ((ActionSessionLiveGetUsers) action).setUsers(users);
                    action.success();
                }
                break;
            case ACTION_LIVE_SESSION_POLL_SYNC:
                syncPolls(action, obj, session + POLLS);
                break;
            default:
                action.cancel();
                break;
        }
    }

    /**
     * Sends the user's unsynced poll answers of the session (GET when there are none) and stores
     * the session's polls the server answers with, their results and the user's answers.
     */
    private static void syncPolls(@NonNull AuthAction action, @NonNull DataObject session, @NonNull String path)
            throws Exception {
        final FilterSet filters = new FilterSet();
        filters.parentObj = session;
        filters.synced = false;
        final JSONObject answers = new JSONObject();
        // Only this session's questions still marked unsynced are collected, and a question with
        // no user answers is left out of the body.
        for (DataObject question : PollQuestion.helper().listForFilters(filters, DataObject.Sort.SORT_DEFAULT)) {
            final JSONObject answer = ((PollQuestion) question).getUserAnswers();
            if (answer != null) {
                answers.put(question.getUid(), answer);
            }
        }
        // With nothing to send, the null body makes exec issue a GET. Otherwise the body is
        // {"answers": {questionUid: answers}} and is POSTed.
        final JSONObject json = exec(action, path, answers.length() == 0 ? null : new JSONObject().put(ANSWERS, answers));
        if (json == null) {
            return;
        }
        final JSONArray polls = JsonUtil.nullJsa(json, POLLS);
        // A missing "polls" key ends the loop at once, and success is still called after it.
        for (int i = 0; polls != null && i < polls.length(); i++) {
            final JSONObject jso = polls.getJSONObject(i);
            final String uid = JsonUtil.nullString(jso, "uid");
            PollQuestion question = (PollQuestion) PollQuestion.helper().findByUid(uid);
            // Polls the device doesn't know yet are created under this session.
            if (question == null) {
                question = ((PollQuestion) PollQuestion.helper()).createWithUid(uid, session);
            }
            question.update(JsonUtil.nullString(jso, "question"), JsonUtil.nullInt(jso, "type"),
                    FeedbackQuestion.parseChoices(JsonUtil.nullJsa(jso, "choices")), JsonUtil.nullJso(jso, "results"),
                    JsonUtil.nullInt(jso, "users_count"), JsonUtil.nullString(jso, "version"),
                    DateUtil.dateFromISO(JsonUtil.nullString(jso, "time_start")),
                    DateUtil.dateFromISO(JsonUtil.nullString(jso, "time_stop")), JsonUtil.nullString(jso, "group_uid"),
                    JsonUtil.nullInt(jso, "layout"), JsonUtil.nullString(jso, "pvalue"), null, true,
                    !jso.has("active") || JsonUtil.nullBoolean(jso, "active"));
            final JSONObject answer = JsonUtil.nullJso(jso, ANSWERS);
            if (answer != null) {
                question.saveUserAnswers(answer);
            }
            // Every poll in the answer is marked synced. A poll that was sent but not returned
            // keeps its unsynced mark and is sent again on the next sync.
            question.saveIsSynced(true);
        }
        action.success();
    }

    /**
     * Posts the answers of the quiz's latest attempt with the user's contact details to the quiz's
     * submission URL.
     */
    private static void submitQuiz(@NonNull ActionQuizSubmission action) throws Exception {
        final Quiz quiz = (Quiz) action.getObj();
        if (quiz == null || quiz.getSubmissionUrl() == null) {
            action.failure(new AppError("No submission url"));
            return;
        }
        final int attempt = quiz.getAbsoluteQuizAttempt();
        final JSONArray answers = new JSONArray();
        // Each question adds one entry, in question order: its answer's uid as an int, or 0 when
        // there is no answer for this attempt. 0 is also the fallback passed to intValue.
        for (QuizQuestion question : quiz.getQuestions()) {
            final QuizQuestion.Answer answer = question.getUserAnswer(attempt);
            answers.put(answer == null ? 0 : StringUtil.intValue(answer.getUid(), 0));
        }
        // The two subscribe flags are sent as 1 or 0, and quiz_id falls back to 0 like the
        // answers.
        final JSONObject body = new JSONObject()
                .put("pid", action.getAuthPid())
                .put("user_device", DeviceUtil.getDeviceId(action.getContext()))
                .put("user_name", action.getUserName())
                .put("email", action.getUserEmail())
                .put("phone", action.getUserPhone())
                .put("quiz_id", StringUtil.intValue(quiz.getUid(), 0))
                .put("email_subscribe", action.getEmailSubscribe() ? 1 : 0)
                .put("email_subscribe2", action.getEmailSubscribe2() ? 1 : 0)
                .put(ANSWERS, answers);
        // The full submission URL is passed to exec as its service name.
        if (exec(action, quiz.getSubmissionUrl(), body) != null) {
            action.success();
        }
    }

    /**
     * GET (no body) or POST of a web service with the user's token and attendee id
     *
     * @return the JSON answer of a 200; null when the action was failed
     */
    @Nullable
    static JSONObject exec(@NonNull AuthAction action, @NonNull String service, @Nullable JSONObject body)
            throws Exception {
        final Authority auth = action.getAuthority();
        final String url = auth.getWebServiceUrl(service);
        if (url == null) {
            action.failure(new AppError("Invalid url"));
            return null;
        }
        // For a GET, the default params become the query string. For a POST, params is the
        // caller's body itself, so the token and user_id put here end up in the data serialized
        // below.
        final JSONObject params = body == null ? auth.defaultPostParamsForServer(0) : body;
        params.put("token", action.getCredentials().getAccessToken()).put("user_id", Attendee.myAttendeeUid());
        // The token and user_id must already be in params here, since a GET's query string is
        // built from them now.
        final HttpRequest request = new HttpRequest(body == null ? UrlUtil.urlWithParams(new URL(url), params) : new URL(url));
        auth.defaultRequestParams(request, action, 0, true);
        if (body != null) {
            request.setPostData(body.toString());
        }
        request.exec();
        // A non-200 code never reads the body. A null from jso is handled the same way as a failed
        // request.
        final JSONObject json = request.getResponseCode() == 200 ? JsonUtil.jso(request.getResponseString()) : null;
        if (json == null) {
            auth.handleFailure(request, action, true);
        }
        return json;
    }
}
