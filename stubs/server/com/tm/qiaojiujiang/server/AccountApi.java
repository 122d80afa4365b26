/*
 * Stand-in for the app's backend (see ApiServer): reference data, SMS codes, accounts and member profiles,
 * authentication, messages, uploads, and the member views (master info, nearby masters).
 */
package com.tm.qiaojiujiang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Registers the account-side routes on the shared ApiServer and answers them from its seed JSON
 * and its in-memory members, tokens, SMS codes, orders, messages and uploads. Each handler reads
 * and checks the Req's parameters, changes the stored state and may set r.msg. It then returns a
 * Gson tree, a model object, a Raw page, a string or null, and reports errors by throwing what
 * ApiServer.fail builds. newToken links a fresh token to a member through the server's token map.
 * masterInfo and userInfo are static and take the server as an argument, so they can build their
 * views without an AccountApi instance.
 */
final class AccountApi {

    private final ApiServer s;

    AccountApi(ApiServer s) {
        this.s = s;
    }

    /**
     * Binds each path to its handler; a lambda is used where the handler needs fixed arguments,
     * such as page with the seed section it reads.
     */
    void register() {
        // reference data
        s.route("/sys_config", r -> s.seed.get("config"));
        s.route("/login/getContactWay", r -> s.seed.get("contact_way"));
        s.route("/get_service_types", r -> s.seed.get("service_types"));
        s.route("/banner/list", this::banners);
        s.route("/checkVersion", this::checkVersion);
        s.route("/get_agreement", r -> page("agreements", r.p("type")));
        s.route("/get_manual", r -> page("manuals", r.p("type")));
        s.route("/get_app_banual", r -> appManual());
        // accounts
        s.route("/send_sms", this::sendSms);
        s.route("/member/register", this::registerMember);
        s.route("/member/login", this::login);
        s.route("/member/find_pass", this::findPass);
        s.route("/member/modify_pass", this::modifyPass);
        s.route("/member/modify_mobile", this::modifyMobile);
        s.route("/member/modify_push_id", this::modifyPushId);
        // profile
        s.route("/member/base_info", this::baseInfo);
        s.route("/member/modify_face", this::modifyFace);
        s.route("/member/sign_in", this::signIn);
        s.route("/member/feedback", this::feedback);
        s.route("/member/apply_auth", this::applyAuth);
        s.route("/member/accept_witch", this::acceptSwitch);
        // messages and files
        s.route("/message/index", this::messages);
        s.route("/message/detail", this::messageDetail);
        s.route("/upload_file", this::upload);
        // member views
        s.route("/member/master_service_info", r -> masterInfo(s, s.master(r)));
        s.route("/member/order_service_info", this::orderServiceInfo);
        s.route("/member/nearby_master", this::nearbyMaster);
        s.route("/member/public_praise", this::publicPraise);
    }

    // ---- reference data ----

    private Object banners(ApiServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            // With a position filter, the sent value is trimmed and compared as text with the
            // seeded position, so " 1" matches a seeded "1"; without the parameter every banner is
            // returned.
            if (r.has("position") && !r.p("position").trim().equals(b.get("position").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("position", b.get("position").getAsInt());
            item.addProperty("img", s.fileUrl(b.get("file").getAsString()));
            out.add(item);
        }
        return out;
    }

    private Object checkVersion(ApiServer.Req r) {
        JsonObject v = s.version();
        // A missing version_number counts as 0, so any seeded version above 0 is then reported as
        // newer; seeded 12 against a sent 10 gives is_need_update 1, and against 12 it gives 0.
        int current = r.i("version_number", 0);
        JsonObject out = new JsonObject();
        out.addProperty("version_number", v.get("version_number").getAsInt());
        out.addProperty("version_name", v.get("version_name").getAsString());
        out.addProperty("is_need_update", v.get("version_number").getAsInt() > current ? 1 : 0);
        out.addProperty("is_qzgx", v.get("is_qzgx").getAsString());
        out.addProperty("text", v.get("text").getAsString());
        out.addProperty("download_url", s.baseUrl() + "/download/" + v.get("file").getAsString());
        return out;
    }

    private Object page(String kind, String type) {
        // A missing type looks up the empty key and a padded type is trimmed first; an unknown
        // type ends in the page-missing failure instead of an empty page.
        JsonElement html = s.seed.getAsJsonObject(kind).get(type == null ? "" : type.trim());
        if (html == null) throw ApiServer.fail("页面不存在");
        // Raw carries the UTF-8 bytes together with an HTML content type.
        return new ApiServer.Raw("text/html;charset=utf-8", html.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** The app's handbook, asked for without a type by customers and masters alike: both manuals on one page. */
    private Object appManual() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>APP使用手册</title></head><body>");
        // Manuals 4 and 5 are spliced in that order. From each, only the text between <body> and
        // </body> is kept; the +6 skips the six characters of the opening tag.
        for (String type : new String[]{"4", "5"}) {
            String manual = s.seed.getAsJsonObject("manuals").get(type).getAsString();
            html.append(manual, manual.indexOf("<body>") + 6, manual.indexOf("</body>"));
        }
        return new ApiServer.Raw("text/html;charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- accounts ----

    /** type 1 register, 2 find password, 3 pay password, 4 verify / change mobile. */
    private Object sendSms(ApiServer.Req r) {
        String mobile = mobile(r, "mobile");
        String type = r.need("type", "参数type不能为空");
        // Only one digit from 1 to 4 passes, so "01" or "5" fail.
        if (!type.matches("[1-4]")) throw ApiServer.fail("短信类型不正确");
        Model.Member m = s.byMobile(mobile);
        // Type 1 needs a number nobody holds and types 2 and 3 a registered one; type 4 is checked
        // neither way.
        if (type.equals("1") && m != null) throw ApiServer.fail("该手机号已注册");
        if ((type.equals("2") || type.equals("3")) && m == null) throw ApiServer.fail("该手机号未注册");
        // nextInt(1000000) gives 0 to 999999, padded to six digits, so 42 becomes "000042".
        String code = String.format(Locale.ROOT, "%06d", s.random.nextInt(1000000));
        // Codes are keyed by mobile plus type, such as mobile#1, so each type keeps its own latest
        // code and a resend overwrites it; lastSmsCode holds only the newest code per mobile,
        // whatever its type.
        s.smsCodes.put(mobile + "#" + type, code);
        s.lastSmsCode.put(mobile, code);
        // The code is only printed to standard output; nothing here sends a message.
        System.out.println("[API stand-in] SMS code for " + mobile + " (type " + type + "): " + code);
        r.msg = "验证码已发送";
        return null;
    }

    private Object registerMember(ApiServer.Req r) {
        String mobile = mobile(r, "mobile");
        String password = r.need("password", "请输入密码");
        // Type 2 is the type nearbyMaster lists as masters; without the parameter the type is 1.
        int type = r.i("type", 1);
        if (type != 1 && type != 2) throw ApiServer.fail("注册类型不正确");
        if (s.byMobile(mobile) != null) throw ApiServer.fail("该手机号已注册");
        Model.Member inviter = null;
        // The inviter is looked up only when promo_code is sent; if several members share the
        // code, the last one iterated wins, and a code no member holds rejects the registration.
        if (r.params.containsKey("promo_code")) {
            String code = r.need("promo_code", "请输入推广ID");
            for (Model.Member m : s.members.values()) if (code.equals(m.promo_code)) inviter = m;
            if (inviter == null) throw ApiServer.fail("推广ID不存在");
        }
        // The SMS check runs after the other checks and before anything is stored.
        s.checkSms(mobile, "1", r.p("sms_code") == null ? null : r.p("sms_code").trim());
        Model.Member m = new Model.Member();
        // Ids come from the server's counter, and the promo code is the id as text, so member 57
        // invites with "57".
        m.id = s.nextMemberId++;
        m.type = type;
        m.mobile = mobile;
        m.password = password;
        m.promo_code = String.valueOf(m.id);
        // The mobile has passed the eleven-digit check, so substring(7) keeps the last four
        // digits; 13812345678 gives the fixed prefix plus 5678.
        m.full_name = "用户" + mobile.substring(7);
        m.sex = 1;
        m.sex_str = "男";
        m.age = "";
        m.region = "";
        m.desc = "";
        // Type 2 members start at the configured base credit score with is_accept 1; type 1
        // members start at 0 with is_accept 2.
        m.credit_score = type == 2 ? (int) s.configNumber("base_credit_score") : 0;
        m.is_accept = type == 2 ? 1 : 2;
        if (inviter != null) m.invited_by = inviter.id;
        s.members.put(m.id, m);
        // Only type 1 members get the registration coupons, and only after they are stored.
        if (type == 1) MoneyApi.giveRegisterCoupons(s, m);
        r.msg = "注册成功";
        // Registration logs the member in at once: the reply carries a fresh token.
        return userInfo(s, m, newToken(m));
    }

    private Object login(ApiServer.Req r) {
        String mobile = mobile(r, "mobile");
        String password = r.need("password", "请输入密码");
        Model.Member m = s.byMobile(mobile);
        if (m == null) throw ApiServer.fail("该手机号未注册");
        if (!m.password.equals(password)) throw ApiServer.fail("密码错误");
        // The push id changes only when one is sent; otherwise the stored one stays.
        if (r.has("push_id")) m.push_id = r.p("push_id").trim();
        r.msg = "登录成功";
        // Every login issues a new token, and newToken drops the previous one from the map.
        return userInfo(s, m, newToken(m));
    }

    private Object findPass(ApiServer.Req r) {
        String mobile = mobile(r, "mobile");
        String password = r.need("password", "请输入密码");
        Model.Member m = s.byMobile(mobile);
        if (m == null) throw ApiServer.fail("该手机号未注册");
        s.checkSms(mobile, "2", r.p("sms_code") == null ? null : r.p("sms_code").trim());
        m.password = password;
        r.msg = "密码已重置";
        return null;
    }

    private Object modifyPass(ApiServer.Req r) {
        Model.Member m = s.me(r);
        // The mobile sent must be the account's own, and the old password must match, before the
        // new one is stored.
        if (!m.mobile.equals(mobile(r, "mobile"))) throw ApiServer.fail("手机号与当前账号不符");
        if (!m.password.equals(r.need("password_old", "请输入原密码"))) throw ApiServer.fail("原密码错误");
        m.password = r.need("password", "请输入新密码");
        r.msg = "修改成功";
        return null;
    }

    private Object modifyMobile(ApiServer.Req r) {
        Model.Member m = s.me(r);
        String phone = mobile(r, "phone");
        Model.Member other = s.byMobile(phone);
        // Sending the member's own number again is allowed; only a number held by another member
        // is refused. The code must be a type-4 code for the new number.
        if (other != null && other != m) throw ApiServer.fail("该手机号已注册");
        s.checkSms(phone, "4", r.p("sms_code") == null ? null : r.p("sms_code").trim());
        m.mobile = phone;
        r.msg = "修改成功";
        return null;
    }

    private Object modifyPushId(ApiServer.Req r) {
        Model.Member m = s.me(r);
        m.push_id = r.need("push_id", "参数push_id不能为空");
        return null;
    }

    /**
     * The old token is removed from the map first, so after a new login it no longer leads to this
     * member; the new one is a random UUID with its dashes dropped, 32 hex characters.
     */
    private String newToken(Model.Member m) {
        if (m.token != null) s.tokens.remove(m.token);
        m.token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(m.token, m);
        return m.token;
    }

    /**
     * Only exactly eleven ASCII digits pass; spaces, a leading + or a country code fail.
     */
    private static String mobile(ApiServer.Req r, String key) {
        String mobile = r.need(key, "请输入手机号");
        if (!mobile.matches("\\d{11}")) throw ApiServer.fail("请输入正确的手机号");
        return mobile;
    }

    // ---- profile ----

    /** GET reads the member; POST saves the fields sent (the callers send one or a few at a time). */
    private Object baseInfo(ApiServer.Req r) {
        Model.Member m = s.me(r);
        // Any method other than POST, in any letter case, only reads.
        if (r.method.equalsIgnoreCase("POST")) {
            // Only keys present in the request change, so a POST with just desc leaves the other
            // fields as they were.
            if (r.params.containsKey("full_name")) m.full_name = r.need("full_name", "请输入昵称");
            if (r.params.containsKey("desc")) m.desc = r.p("desc").trim();
            if (r.params.containsKey("region")) m.region = r.p("region").trim();
            if (r.params.containsKey("age")) {
                // An age sent directly replaces the birthday, so userInfo stops deriving the age
                // from it; the value is stored as r.i returns it, with 0 as the fallback.
                m.age = String.valueOf(r.i("age", 0));
                m.birthday = null;
            }
            if (r.params.containsKey("sex")) {
                m.sex = r.i("sex", 1);
                if (m.sex != 1 && m.sex != 2) throw ApiServer.fail("性别不正确");
                // 1 is stored as 男 and 2 as 女.
                m.sex_str = m.sex == 1 ? "男" : "女";
            }
            if (r.params.containsKey("birthday")) {
                String birthday = r.need("birthday", "请选择生日");
                // Year first, then a month and day of one or two digits, then any tail, such as
                // yyyy-5-7 or yyyy-05-07 08:00; userInfo parses the age from exactly this shape.
                if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) throw ApiServer.fail("生日格式不正确");
                m.birthday = birthday;
            }
            if (r.params.containsKey("service_area")) m.service_area = r.p("service_area").trim();
            if (r.params.containsKey("service_type")) {
                // Names follow the seed's order, not the order sent, and ids missing from the seed
                // are dropped; ids 3,1 against seed order 1,2,3 give [1,3].
                List<Long> ids = s.idList(r, "service_type");
                m.service_type = new ArrayList<>();
                m.service_type_str = new ArrayList<>();
                for (JsonElement e : s.seed.getAsJsonArray("service_types")) {
                    JsonObject t = e.getAsJsonObject();
                    if (ids.contains(t.get("id").getAsLong())) {
                        m.service_type.add(t.get("id").getAsInt());
                        m.service_type_str.add(t.get("name").getAsString());
                    }
                }
            }
            // Policy fields are saved only when policy_number is sent, and then all four are
            // required.
            if (r.has("policy_number")) savePolicy(r, m);
            r.msg = "保存成功";
        }
        return userInfo(s, m, m.token);
    }

    private void savePolicy(ApiServer.Req r, Model.Member m) {
        m.policy_number = r.need("policy_number", "请输入保单号");
        m.policy_company = r.need("policy_company", "请选择保险公司");
        m.policy_amount = r.need("policy_amount", "请输入保险金额");
        m.policy_due_time = r.need("policy_due_time", "请选择保险到期时间");
        // The due time must be strict yyyy-MM-dd, because policyJson compares it with today as
        // text.
        if (!m.policy_due_time.matches("\\d{4}-\\d{2}-\\d{2}")) throw ApiServer.fail("保险到期时间格式不正确");
        Model.PolicyInfo p = new Model.PolicyInfo();
        p.has_policy = 1;
        // Without policy_type the previous policy's type is kept, or null if there was none.
        p.policy_type = r.has("policy_type") ? r.p("policy_type").trim() : m.policy_info != null ? m.policy_info.policy_type : null;
        p.policy_number = m.policy_number;
        p.policy_company = m.policy_company;
        p.policy_amount = m.policy_amount;
        p.policy_due_time = m.policy_due_time;
        m.policy_info = p;
    }

    private Object modifyFace(ApiServer.Req r) {
        Model.Member m = s.me(r);
        m.face = r.need("face", "请上传头像");
        r.msg = "修改成功";
        return null;
    }

    private Object signIn(ApiServer.Req r) {
        Model.Member m = s.me(r);
        // Sign-in is allowed once per day, by comparing today's value with the stored one; e.g. 10
        // integral plus a configured 5 gives 15, passed through r2.
        if (ApiServer.today().equals(m.sign_in_date)) throw ApiServer.fail("今日已签到");
        m.sign_in_date = ApiServer.today();
        m.integral = ApiServer.r2(m.integral + s.configNumber("sign_in_integral"));
        r.msg = "签到成功";
        return null;
    }

    private Object feedback(ApiServer.Req r) {
        Model.Member m = s.me(r);
        Model.Feedback f = new Model.Feedback();
        f.member_id = m.id;
        f.content = r.need("content", "请输入反馈内容");
        f.phone = r.need("phone", "请输入联系方式");
        f.create_at = ApiServer.now();
        s.feedbacks.add(f);
        r.msg = "感谢您的反馈";
        return null;
    }

    /** The master's real-name data goes to review (status 3); ApiServer.reviewAuth decides. */
    private Object applyAuth(ApiServer.Req r) {
        Model.Member m = s.master(r);
        // Members with status 2 or 3 are refused; any other status may apply.
        if (m.status == 2) throw ApiServer.fail("已通过实名认证");
        if (m.status == 3) throw ApiServer.fail("已提交认证待审核");
        String realName = r.need("real_name", "请输入姓名");
        String idCard = r.need("id_card_number", "请输入身份证号");
        // Accepts 15 digits, or 17 digits followed by a digit or X; the X is stored in upper case.
        if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) throw ApiServer.fail("身份证号格式不正确");
        m.id_card_front = r.need("id_card_front", "请上传身份证正面照");
        m.id_card_back = r.need("id_card_back", "请上传身份证背面照");
        m.id_card_hold = r.need("id_card_hold", "请上传本人手持身份证正面照");
        m.id_bank_hold = r.need("id_bank_hold", "请上传本人银行卡和身份证正面照");
        m.real_name = realName;
        m.id_card_number = idCard.toUpperCase(Locale.ROOT);
        m.skill_book = s.stringList(r, "skill_book");
        if (r.has("policy_number")) savePolicy(r, m);
        // The status changes only after every required field has passed.
        m.status = 3;
        System.out.println("[API stand-in] real-name authentication of " + m.mobile + " waits for review");
        r.msg = "提交成功，请等待审核";
        return null;
    }

    private Object acceptSwitch(ApiServer.Req r) {
        Model.Member m = s.master(r);
        int status = r.i("status", 0);
        if (status != 1 && status != 2) throw ApiServer.fail("参数status不正确");
        m.is_accept = status;
        r.msg = status == 1 ? "已开启接单" : "已关闭接单";
        return null;
    }

    // ---- messages and files ----

    private Object messages(ApiServer.Req r) {
        Model.Member m = s.me(r);
        int type = r.i("type", 0);
        List<Object> list = new ArrayList<>();
        // The list runs from the end, so the newest stored messages come first; member_id 0 marks
        // a message for every member.
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Model.Message msg = s.messages.get(i);
            if (msg.type == type && (msg.member_id == 0 || msg.member_id == m.id)) list.add(msg);
        }
        // For type 0, the seeded system messages follow after the stored ones.
        if (type == 0) list.addAll(systemMessages());
        return s.wrap(ApiServer.page(r, list));
    }

    private Object messageDetail(ApiServer.Req r) {
        Model.Member m = s.me(r);
        long id = r.l("id", "消息不存在");
        // A message that belongs to another member is not returned and ends in the not-found
        // failure.
        for (Model.Message msg : s.messages) if (msg.id == id && (msg.member_id == m.id || msg.member_id == 0)) return msg;
        for (Model.Message msg : systemMessages()) if (msg.id == id) return msg;
        throw ApiServer.fail("消息不存在");
    }

    /** The seeded system messages, numbered from 900001 down the list so they never clash with the counter. */
    private List<Model.Message> systemMessages() {
        List<Model.Message> list = new ArrayList<>();
        JsonArray seeded = s.seed.getAsJsonArray("system_messages");
        for (int i = seeded.size() - 1; i >= 0; i--) {
            JsonObject o = seeded.get(i).getAsJsonObject();
            Model.Message msg = new Model.Message();
            // Seed entry 0 gets id 900001 and entry 2 gets 900003; because the loop runs
            // backwards, the last seed entry comes first.
            msg.id = 900001 + i;
            msg.type = 0;
            msg.title = o.get("title").getAsString();
            msg.content = o.get("content").getAsString();
            msg.create_at = o.get("create_at").getAsString();
            list.add(msg);
        }
        return list;
    }

    /** Stores each file part and answers its URL on this server (several files: URLs joined by commas). */
    private Object upload(ApiServer.Req r) {
        Model.Member m = s.me(r);
        if (r.files.isEmpty()) throw ApiServer.fail("请选择文件");
        StringBuilder urls = new StringBuilder();
        for (Model.Upload f : r.files) {
            // Any client folder path is stripped, so C:\pics\a.JPG gives "a.JPG".
            String original = f.original.replaceAll(".*[/\\\\]", "");
            int dot = original.lastIndexOf('.');
            // The extension is lower-cased and stripped of other characters, so ".JPG" becomes
            // ".jpg"; a name without a dot gets no extension.
            String ext = dot >= 0 ? original.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "") : "";
            // Stored names come from the counter, such as f7.jpg, so two uploads with the same
            // original name never collide.
            String name = "f" + (s.nextUploadId++) + ext;
            s.uploads.put(name, new Model.Upload(f.field, original, contentType(ext, f.contentType), f.data, m.id));
            if (urls.length() > 0) urls.append(',');
            urls.append(s.fileUrl(name));
        }
        r.msg = "上传成功";
        return urls.toString();
    }

    /**
     * Known extensions get a fixed type whatever the client sent; any other extension, including
     * none, keeps the sent type.
     */
    private static String contentType(String ext, String sent) {
        switch (ext) {
            case ".jpg": case ".jpeg": return "image/jpeg";
            case ".png": return "image/png";
            case ".gif": return "image/gif";
            case ".pdf": return "application/pdf";
            case ".xls": return "application/vnd.ms-excel";
            case ".xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case ".doc": return "application/msword";
            case ".docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            default: return sent;
        }
    }

    // ---- member views ----

    /** The app's MasterWorkerEntity for a master, from the member and the orders it served. */
    static JsonObject masterInfo(ApiServer s, Model.Member m) {
        // Deleted orders are skipped. served counts status-4 orders, and rated counts orders with
        // is_appraise 1.
        int served = 0, rated = 0, sum = 0;
        for (Model.Order o : s.orders.values()) {
            if (o.service_member_id != m.id || o.deleted) continue;
            if (o.status == 4) served++;
            if (o.is_appraise == 1) {
                rated++;
                sum += o.appraise_totality;
            }
        }
        // Ratings 5, 4 and 4 average 4.33 and round to 4; with no ratings the star level is 0,
        // shown as "0星".
        int star = rated == 0 ? 0 : Math.round((float) sum / rated);
        List<String> labels = new ArrayList<>();
        // labels holds only the policy type; labels_str lists each configured label whose id
        // equals it.
        if (m.policy_info != null && m.policy_info.has_policy == 1 && m.policy_info.policy_type != null) labels.add(m.policy_info.policy_type);
        JsonArray labelsStr = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonObject("config").getAsJsonArray("labels")) {
            JsonObject l = e.getAsJsonObject();
            if (!labels.contains(l.get("id").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("value", l.get("id").getAsString());
            item.addProperty("text", l.get("title").getAsString());
            labelsStr.add(item);
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", m.id);
        // Both id and service_member_id carry the member's id.
        j.addProperty("service_member_id", m.id);
        j.addProperty("service_area", m.service_area);
        j.addProperty("face", m.face);
        j.addProperty("real_name", m.real_name);
        j.addProperty("desc", m.desc);
        j.addProperty("credit_score", m.credit_score);
        j.addProperty("c_points", String.valueOf(m.c_points));
        j.addProperty("service_total", served);
        j.addProperty("evaluate_total", rated);
        j.addProperty("appraise_total", rated);
        j.addProperty("star_level", star);
        j.addProperty("star_level_str", star + "星");
        j.addProperty("bond", m.bond);
        j.addProperty("policy_company", m.policy_company);
        j.add("labels", s.gson.toJsonTree(labels));
        j.add("labels_str", labelsStr);
        j.add("skill_book", s.gson.toJsonTree(m.skill_book));
        if (m.policy_info != null) j.add("policy_info", policyJson(s, m.policy_info));
        return j;
    }

    private static JsonElement policyJson(ApiServer s, Model.PolicyInfo p) {
        // The policy is due when its date sorts before today as text; is_due is written onto the
        // stored policy object itself before it is serialized.
        p.is_due = p.policy_due_time != null && p.policy_due_time.compareTo(ApiServer.today()) < 0 ? 1 : 0;
        return s.gson.toJsonTree(p);
    }

    /** The app's UserInfo: the member with today's sign-in flag, its age and its token. */
    static JsonObject userInfo(ApiServer s, Model.Member m, String token) {
        // Derived values are written onto the member itself before it is serialized.
        m.today_is_sign_in = ApiServer.today().equals(m.sign_in_date) ? 1 : 0;
        m.promo_desc = s.seed.get("promo_desc").getAsString();
        if (m.birthday != null) {
            Calendar now = Calendar.getInstance();
            int y = Integer.parseInt(m.birthday.substring(0, 4));
            // Splitting on a dash or whitespace makes a tail like "5-7 08:00" give month 5 and day
            // 7.
            String[] md = m.birthday.substring(5).split("[-\\s]");
            int age = now.get(Calendar.YEAR) - y;
            int month = Integer.parseInt(md[0]), day = Integer.parseInt(md[1]);
            // Calendar.MONTH counts from 0, hence the +1. When the birthday is still ahead this
            // year, the year difference drops by one, e.g. 30 becomes 29; a negative age is shown
            // as 0.
            if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) age--;
            m.age = String.valueOf(Math.max(0, age));
        }
        // The whole member is serialized; the token and a freshly computed policy_info then
        // replace the serialized fields.
        JsonObject j = s.gson.toJsonTree(m).getAsJsonObject();
        j.addProperty("token", token);
        if (m.policy_info != null) j.add("policy_info", policyJson(s, m.policy_info));
        return j;
    }

    /** The masters serving the customer's orders in progress. */
    private Object orderServiceInfo(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        List<Long> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (Model.Order o : s.orders.values()) {
            // Only undeleted orders with status 2 or 3 count. seen makes each master appear once
            // even when it serves several such orders.
            if (o.customer_member_id != m.id || o.deleted || (o.status != 2 && o.status != 3)) continue;
            if (seen.contains(o.service_member_id)) continue;
            seen.add(o.service_member_id);
            list.add(masterInfo(s, s.members.get(o.service_member_id)));
        }
        JsonObject out = new JsonObject();
        out.add("data", list);
        return out;
    }

    /**
     * Authenticated masters with a known position within nearby_limit km. The app sends the latitude under
     * "longitude" and the longitude under "latitude"; the distance is computed that way, and each value goes back
     * under the name it came with.
     */
    private Object nearbyMaster(ApiServer.Req r) {
        // Called only to require a logged-in member; its result is not used.
        s.me(r);
        double lat = r.d("longitude", "定位失败"), lng = r.d("latitude", "定位失败");
        // Without nearby_limit the radius is 50 km.
        double limit = r.has("nearby_limit") ? r.d("nearby_limit", "参数nearby_limit不正确") : 50;
        JsonArray list = new JsonArray();
        for (Model.Member m : s.members.values()) {
            if (m.type != 2 || m.status != 2 || m.longitude == null || m.latitude == null) continue;
            double mLat, mLng;
            try {
                // Stored coordinates use the same swapped names; a value that does not parse as a
                // number skips that master.
                mLat = Double.parseDouble(m.longitude);
                mLng = Double.parseDouble(m.latitude);
            } catch (NumberFormatException e) {
                continue;
            }
            if (km(lat, lng, mLat, mLng) > limit) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", m.id);
            item.addProperty("real_name", m.real_name);
            item.addProperty("longitude", mLat);
            item.addProperty("latitude", mLng);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", list.size());
        out.add("list", list);
        return out;
    }

    /**
     * Haversine distance on a sphere of radius 6371 km; one degree of latitude is about 111.2 km.
     */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The master's reputation: its info, average ratings, and counts of good / middle / bad ratings. */
    private Object publicPraise(ApiServer.Req r) {
        Model.Member m = s.master(r);
        int n = 0, total = 0, quality = 0, speed = 0, attitude = 0, good = 0, middle = 0, bad = 0;
        for (Model.Order o : s.orders.values()) {
            // Ratings of 4 or more count as good, 3 as middle and anything lower as bad.
            if (o.service_member_id != m.id || o.is_appraise != 1) continue;
            n++;
            total += o.appraise_totality;
            quality += o.appraise_quality;
            speed += o.appraise_speed;
            attitude += o.appraise_attitude;
            if (o.appraise_totality >= 4) good++;
            else if (o.appraise_totality == 3) middle++;
            else bad++;
        }
        JsonObject appraise = new JsonObject();
        // Each average is rounded with Math.round, so ratings of 5 and 4 give 4.5, which rounds to
        // 5; with no ratings each average is 0.
        appraise.addProperty("appraise_totality", n == 0 ? 0 : Math.round((float) total / n));
        appraise.addProperty("appraise_quality", n == 0 ? 0 : Math.round((float) quality / n));
        appraise.addProperty("appraise_speed", n == 0 ? 0 : Math.round((float) speed / n));
        appraise.addProperty("appraise_attitude", n == 0 ? 0 : Math.round((float) attitude / n));
        JsonObject score = new JsonObject();
        score.addProperty("score_total", n);
        score.addProperty("praise", good);
        score.addProperty("review", middle);
        score.addProperty("negative_comment", bad);
        JsonObject out = new JsonObject();
        out.add("master_info", masterInfo(s, m));
        out.add("appraise_info", appraise);
        out.add("score_info", score);
        return out;
    }
}
