// Stand-in for the app's back end (not the real one): the in-memory state of one server instance
// (clues, drafts, orders with their workflow tasks, contracts, query records, messages, feedback,
// uploaded files, the face-sign queue) and the business rules that change it. It starts from
// stubs/server/data.json and keeps what the app sends; tests read it through the accessors.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {

    /** A business error: answered as {"code": code, "msg": message, "data": null}. */
    public static class BizError extends RuntimeException {
        final int code;

        public BizError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Order {
        public String orderId, orderNo, userId, createdon, cancelReason;
        public int status; // 0 拒绝, 1 取消, 2 审批中, 4 已放款, 5 正常还款, 6 已结清, 8 还款完成, 9 逾期
        public Map<String, Object> form = new LinkedHashMap<>();
    }

    public static class Task {
        public String taskId, orderId, key, name, assignee, result, startTime, endTime;
        public String state = "open"; // open, done, canceled
        public Map<String, Object> form = new LinkedHashMap<>(), stash;
    }

    public static class Contract {
        public String contractId, orderId, contractName, createdbyName, createdon, signContractId = "", sourceContractId, codeSentOn;
    }

    public static class Record {
        public int recordId, callStatus; // callStatus 1 成功, 0 失败
        public String userId, orderId, servicesCode, createdon, statusCode, statusMsg;
        public JsonElement data, requestParam;
    }

    public static class Message {
        public String userId, title, eventTime, content;
    }

    public static class RiskReport {
        public String orderId, type, name, cardNo, mobile, statusCode, statusMsg, result, createdon;
    }

    public static class StoredFile {
        public String name, type;
        public byte[] bytes;
    }

    static final Type MAP = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
    static final Type MAPS = new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType();
    static final String[] BUSINESS_TYPES = {"", "直租", "回租", "卡分期", "车抵贷", "车分期", "担保分期"};
    static final Map<Integer, String> ORDER_STATUS = Map.of(0, "进件拒绝", 1, "取消进件", 2, "进件审批中", 4, "已放款",
            5, "正常还款", 6, "已结清", 7, "坏账", 8, "还款完成", 9, "逾期");
    static final String[] PARTY = {"", "customer", "spouse", "guarantee", "guaranteeA", "guaranteeB"};
    static final String[] PARTY_NAME = {"", "主贷人", "配偶", "担保人", "担保人A", "担保人B"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject data;
    final Services services;
    private final List<Map<String, Object>> clues, drafts, feedback = new ArrayList<>();
    private final List<Order> orders;
    private final List<Task> tasks;
    private final List<Contract> contracts;
    private final List<Record> records;
    private final List<Message> messages;
    private final List<RiskReport> riskReports;
    private final List<Map<String, Object>> queue;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private int seq = 10000;

    public Store(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        services = new Services(data);
        clues = load("clues", MAPS);
        drafts = load("drafts", MAPS);
        orders = load("orders", new TypeToken<List<Order>>() {}.getType());
        tasks = load("tasks", new TypeToken<List<Task>>() {}.getType());
        contracts = load("contracts", new TypeToken<List<Contract>>() {}.getType());
        records = load("records", new TypeToken<List<Record>>() {}.getType());
        messages = load("messages", new TypeToken<List<Message>>() {}.getType());
        riskReports = load("riskReports", new TypeToken<List<RiskReport>>() {}.getType());
        queue = load("vsignQueue", MAPS);
        if (data.has("files"))
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
                JsonObject f = e.getValue().getAsJsonObject();
                putFile(e.getKey(), Services.str(f, "name"), Services.str(f, "type"), Base64.getDecoder().decode(Services.str(f, "base64")));
            }
    }

    private <T> List<T> load(String key, Type type) {
        List<T> list = data.has(key) ? gson.fromJson(data.get(key), type) : null;
        return list == null ? new ArrayList<>() : list;
    }

    // ---- accessors for tests ----
    public synchronized List<Map<String, Object>> clues() { return clues; }
    public synchronized List<Map<String, Object>> drafts() { return drafts; }
    public synchronized List<Map<String, Object>> feedback() { return feedback; }
    public synchronized List<Order> orders() { return orders; }
    public synchronized List<Task> tasks() { return tasks; }
    public synchronized List<Contract> contracts() { return contracts; }
    public synchronized List<Record> records() { return records; }
    public synchronized List<Message> messages() { return messages; }
    public synchronized List<RiskReport> riskReports() { return riskReports; }
    public synchronized List<Map<String, Object>> faceSignQueue() { return queue; }
    public synchronized Map<String, StoredFile> files() { return files; }

    // ---- helpers ----
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Text of a form value; whole numbers that went through JSON lose their ".0". */
    static String s(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long ms(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static Integer toInt(Object v) {
        try {
            return Integer.parseInt(s(v));
        } catch (Exception e) {
            return null;
        }
    }

    static int num(JsonObject body, String key, int def) {
        try {
            return body.get(key).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double toDouble(Object v) {
        try {
            return Double.parseDouble(s(v));
        } catch (Exception e) {
            return 0;
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static BizError err(String msg) {
        return new BizError(500, msg);
    }

    static boolean has(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.contains(part));
    }

    static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int size = pageSize <= 0 ? 10 : pageSize, from = Math.max(pageNum - 1, 0) * size;
        List<?> content = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        return map("content", new ArrayList<>(content), "pageNum", Math.max(pageNum, 1), "pageSize", size,
                "pages", (all.size() + size - 1) / size, "total", all.size());
    }

    JsonObject find(String section, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(section))
            if (Services.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    String userName(String userId) {
        JsonObject u = user(userId);
        return u == null ? "" : Services.str(u, "userName");
    }

    JsonObject product(Object id) {
        return find("products", "productId", s(id));
    }

    Order order(String orderId) {
        for (Order o : orders) if (o.orderId.equals(orderId)) return o;
        throw err("订单不存在");
    }

    Order orderByNo(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        throw err("订单不存在");
    }

    Task task(String taskId) {
        for (Task t : tasks) if (t.taskId.equals(taskId)) return t;
        throw err("任务不存在");
    }

    Task openTask(String taskId) {
        Task t = task(taskId);
        if (!t.state.equals("open")) throw err("该任务已处理");
        return t;
    }

    List<Task> openTasks(Order o) {
        return tasks.stream().filter(t -> t.orderId.equals(o.orderId) && t.state.equals("open")).collect(Collectors.toList());
    }

    void notify(String userId, String title, String text) {
        Message m = new Message();
        m.userId = userId;
        m.title = "订单通知";
        m.eventTime = now();
        m.content = gson.toJson(map("title", title, "eventTime", m.eventTime, "content", text));
        messages.add(m);
    }

    // ---- login ----
    public synchronized Map<String, Object> login(String tenantCode, String account, String password) {
        JsonObject tenant = find("tenants", "tenantCode", tenantCode == null ? "" : tenantCode);
        if (tenant == null) throw err("组织名称不存在");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Services.str(u, "tenantId").equals(Services.str(tenant, "tenantId")) && Services.str(u, "account").equals(account)
                    && Services.str(u, "password").equals(password)) {
                String token = tokenFor(u);
                return map("token", token, "tenantId", Services.str(u, "tenantId"), "userId", Services.str(u, "userId"),
                        "userName", Services.str(u, "userName"), "userCode", Services.str(u, "userCode"), "userPhone", Services.str(u, "userPhone"),
                        "orgName", Services.str(u, "orgName"), "tenantName", Services.str(tenant, "tenantName"));
            }
        }
        throw err("用户名或密码错误");
    }

    /** Tokens are derived from tenant, user and password, so a saved login outlives a server restart. */
    static String tokenFor(JsonObject u) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("lark:" + Services.str(u, "tenantId") + ":" + Services.str(u, "userId")
                    + ":" + Services.str(u, "password")).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 16; i++) b.append(String.format("%02x", d[i]));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized JsonObject userByToken(String token) {
        for (JsonElement e : data.getAsJsonArray("users"))
            if (tokenFor(e.getAsJsonObject()).equals(token)) return e.getAsJsonObject();
        return null;
    }

    // ---- clues ----
    static final String[] CLUE_INTS = {"auditStatus", "clueStatus", "vehicleClassification", "businessType", "orgId", "userId", "clueSource"};

    Map<String, Object> clueOut(Map<String, Object> c) {
        Map<String, Object> o = new LinkedHashMap<>(c);
        for (String k : CLUE_INTS) {
            Integer v = toInt(c.get(k));
            if (v == null) o.remove(k);
            else o.put(k, v);
        }
        if (c.containsKey("c2bPrice")) o.put("c2bPrice", toDouble(c.get("c2bPrice")));
        return o;
    }

    Map<String, Object> clue(String clueId) {
        for (Map<String, Object> c : clues) if (s(c.get("clueId")).equals(clueId)) return c;
        throw err("线索不存在");
    }

    public synchronized Map<String, Object> clueList(JsonObject user, JsonObject body) {
        String name = Services.str(body, "searchName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = clues.size() - 1; i >= 0; i--) {
            Map<String, Object> c = clues.get(i);
            if (s(c.get("userId")).equals(Services.str(user, "userId")) && (has(s(c.get("customerName")), name) || has(s(c.get("customerMobile")), name))) list.add(clueOut(c));
        }
        return page(list, num(body, "pageNum", 1), num(body, "pageSize", 10));
    }

    public synchronized Object addClue(JsonObject user, Map<String, Object> body) {
        if (s(body.get("customerName")).isEmpty()) throw err("请填写客户姓名");
        if (!s(body.get("customerMobile")).matches("1\\d{10}")) throw err("客户手机号格式错误");
        Map<String, Object> c = new LinkedHashMap<>(body);
        c.put("clueId", nextId());
        c.putIfAbsent("userId", Services.str(user, "userId"));
        c.putIfAbsent("userName", Services.str(user, "userName"));
        c.put("clueStatus", "1");
        c.put("auditStatus", "0");
        c.put("createdon", now());
        clues.add(c);
        return map();
    }

    public synchronized Object deleteClue(String clueId) {
        clues.remove(clue(clueId));
        return map();
    }

    public synchronized Object clueDetail(String clueId) {
        return map("content", clueOut(clue(clueId)));
    }

    public synchronized Object setClueInvalid(String clueId) {
        Map<String, Object> c = clue(clueId);
        if (!"1".equals(s(c.get("clueStatus")))) throw err("只有意向客户可以设为无效");
        c.put("clueStatus", "2");
        return map();
    }

    public synchronized Object updateClue(Map<String, Object> body) {
        Map<String, Object> c = clue(s(body.get("clueId")));
        if (body.containsKey("customerMobile") && !s(body.get("customerMobile")).matches("1\\d{10}")) throw err("客户手机号格式错误");
        body.remove("createdon");
        c.putAll(body);
        c.put("modifiedon", now());
        return map();
    }

    public synchronized Object creditAudit(Map<String, Object> body) {
        Map<String, Object> c = clue(s(body.get("clueId")));
        if ("1".equals(s(c.get("auditStatus")))) throw err("该线索正在预审中");
        c.putAll(body);
        c.put("auditStatus", "1");
        c.remove("c2bPrice");
        return map("content", map("clueId", toInt(c.get("clueId")), "auditStatus", 1, "auditReport", "", "c2bPrice", 0));
    }

    // ---- forms and drafts ----
    String processDefinitionId(JsonObject user) {
        return "PD_incoming_carLoan_" + Services.str(user, "tenantId");
    }

    List<Map<String, Object>> fields(String key, Map<String, Object> values, boolean readOnly) {
        List<Map<String, Object>> out = gson.fromJson(data.getAsJsonObject("forms").getAsJsonObject(key).get("fields"), MAPS);
        for (Map<String, Object> f : out) {
            String id = (String) f.get("id");
            if ("order_productId".equals(id)) {
                List<Object> options = new ArrayList<>();
                for (JsonElement p : data.getAsJsonArray("products"))
                    options.add(map("id", Services.str(p.getAsJsonObject(), "productId"), "name", Services.str(p.getAsJsonObject(), "productName")));
                f.put("options", options);
            }
            Object v = values == null ? null : values.get(id);
            if (v != null && !"".equals(v)) f.put("value", v);
            if (readOnly) f.put("readOnly", true);
        }
        return out;
    }

    Map<String, Object> workflow(JsonObject user, String formKey, String name, String id, List<Map<String, Object>> fields) {
        Map<String, Object> model = map("fields", fields, "key", formKey, "name", name, "outcomes", new ArrayList<>(), "version", 1);
        Map<String, Object> content = map("id", id, "key", formKey, "name", name, "version", 1, "formModel", model);
        return map("content", content, "formInfo", content, "processDefinitionId", processDefinitionId(user));
    }

    public synchronized Object workflowForm(JsonObject user, JsonObject body) {
        if (!"incoming".equals(Services.str(body, "businessNodeCode")) || !"carLoan".equals(Services.str(body, "businessTypeCode")))
            throw err("未找到对应的业务表单");
        Map<String, Object> values = new LinkedHashMap<>();
        if (!Services.str(body, "draftsNo").isEmpty()) values = draft(user, Services.str(body, "draftsNo")).form();
        else if (!Services.str(body, "clueId").isEmpty()) {
            Map<String, Object> c = clue(Services.str(body, "clueId"));
            String[][] pairs = {{"customerName", "customer_customerName"}, {"customerMobile", "customer_customerMobile"},
                    {"customerCardNo", "customer_cardNo"}, {"vehicleBrand", "vehicle_vehicleBrand"}, {"vehicleSeries", "vehicle_vehicleSeries"},
                    {"vehicleType", "vehicle_tvehicleType"}};
            for (String[] p : pairs) if (!s(c.get(p[0])).isEmpty()) values.put(p[1], s(c.get(p[0])));
        }
        List<Map<String, Object>> fields = fields("incoming", values, false);
        if (!Services.str(body, "draftsNo").isEmpty()) productRows(fields, values);
        return workflow(user, "incoming", "车贷进件", processDefinitionId(user), fields);
    }

    /** The rows the app adds for the form's product (its 是否加融 choices and fees), holding the values saved for them. */
    void productRows(List<Map<String, Object>> fields, Map<String, Object> values) {
        JsonObject p = product(values.get("order_productId"));
        if (p == null) return;
        String[][] melts = {{"order_appointGps", "order_MeltGps", "GPS", "ifMeltGps"}, {"order_premium", "order_MeltPremium", "保险费用", "ifMeltPremium"},
                {"order_purchaseTax", "order_MeltPurchaseTax", "购置税", "ifSetPurchaseTax"}};
        for (String[] m : melts) {
            int i = indexOf(fields, m[0]);
            if (i >= 0) fields.add(i, meltRow(m[1], m[2], !p.get(m[3]).getAsBoolean(), values));
        }
        int end = indexOf(fields, "order_productId");
        if (end < 0) return;
        while (end < fields.size() && !s(fields.get(end).get("type")).startsWith("headline")) end++;
        for (JsonElement e : p.getAsJsonArray("appointFee")) {
            JsonObject fee = e.getAsJsonObject();
            String code = Services.str(fee, "feeCode"), name = Services.str(fee, "feeName");
            fields.add(end++, meltRow("order_melt" + code, name, fee.get("isFuse").getAsBoolean(), values));
            fields.add(end++, map("id", "order_" + code, "name", name + (fee.get("feeType").getAsInt() == 1 ? "(元)" : "(%)"),
                    "type", "decimal", "value", s(values.get("order_" + code))));
        }
    }

    /** A 是否加融 row: 否/是, fixed at 否 when the product doesn't allow the choice. */
    static Map<String, Object> meltRow(String id, String name, boolean fixed, Map<String, Object> values) {
        return map("id", id, "name", name + "是否加融", "type", "select", "value", fixed ? "0" : s(values.get(id)), "readOnly", fixed,
                "options", List.of(map("id", "0", "name", "否"), map("id", "1", "name", "是")));
    }

    static int indexOf(List<Map<String, Object>> fields, String id) {
        for (int i = 0; i < fields.size(); i++) if (id.equals(fields.get(i).get("id"))) return i;
        return -1;
    }

    class Draft {
        final Map<String, Object> m;

        Draft(Map<String, Object> m) {
            this.m = m;
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> form() {
            return (Map<String, Object>) m.computeIfAbsent("form", k -> new LinkedHashMap<>());
        }
    }

    Draft draft(JsonObject user, String draftsNo) {
        for (Map<String, Object> d : drafts)
            if (s(d.get("draftsNo")).equals(draftsNo) && s(d.get("userId")).equals(Services.str(user, "userId"))) return new Draft(d);
        throw err("草稿不存在");
    }

    public synchronized Object saveDraft(JsonObject user, Map<String, Object> form) {
        String no = s(form.remove("draftsNo"));
        Draft d;
        if (!no.isEmpty()) d = draft(user, no);
        else {
            no = "CG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + nextId();
            d = new Draft(map("draftsNo", no, "userId", Services.str(user, "userId"), "createdon", now()));
            drafts.add(d.m);
        }
        d.m.put("form", form);
        d.m.put("modifiedon", now());
        return map("content", no);
    }

    public synchronized Object draftList(JsonObject user, int pageNum, int pageSize) {
        List<Object> rows = new ArrayList<>();
        for (int i = drafts.size() - 1; i >= 0; i--) {
            Map<String, Object> d = drafts.get(i);
            if (!s(d.get("userId")).equals(Services.str(user, "userId"))) continue;
            Map<String, Object> f = new Draft(d).form();
            JsonObject p = product(f.get("order_productId"));
            rows.add(map("draftsNo", d.get("draftsNo"), "createdon", d.get("createdon"), "modifiedon", d.get("modifiedon"),
                    "customerName", s(f.get("customer_customerName")), "customerMobile", s(f.get("customer_customerMobile")),
                    "productId", s(f.get("order_productId")), "productName", Services.str(p, "productName"),
                    "businessType", p == null ? "" : BUSINESS_TYPES[p.get("businessType").getAsInt()], "carInfo", carInfo(f)));
        }
        return page(rows, pageNum, pageSize);
    }

    public synchronized Object deleteDraft(JsonObject user, String draftsNo) {
        drafts.remove(draft(user, draftsNo).m);
        return map();
    }

    // ---- orders and tasks ----
    static String carInfo(Map<String, Object> f) {
        return (s(f.get("vehicle_vehicleBrand")) + " " + s(f.get("vehicle_vehicleSeries")) + " " + s(f.get("vehicle_tvehicleType"))).trim().replaceAll(" +", " ");
    }

    double amount(Order o) {
        String a = s(o.form.get("order_financingAmount"));
        if (!a.isEmpty()) return toDouble(a);
        try {
            return toDouble(services.finance(o.form, null, null).get("financingAmount"));
        } catch (BizError e) {
            return 0;
        }
    }

    /** One row of the order and task lists (the app's TaskBean.ContentBean). */
    Map<String, Object> row(Order o, Task t) {
        JsonObject p = product(o.form.get("order_productId"));
        List<Object> names = new ArrayList<>();
        for (Task open : openTasks(o)) names.add(map("ifClaim", open.assignee == null, "actName", open.name));
        Map<String, Object> r = map("orderId", o.orderId, "orderNo", o.orderNo, "customerName", s(o.form.get("customer_customerName")),
                "customerMobile", s(o.form.get("customer_customerMobile")), "productName", Services.str(p, "productName"),
                "businessType", p == null ? "" : BUSINESS_TYPES[p.get("businessType").getAsInt()], "carInfo", carInfo(o.form),
                "orderStatus", o.status, "createdon", o.createdon, "financingAmount", Services.fmt(amount(o)), "taskNames", names);
        if (t != null) {
            r.put("id", t.taskId);
            r.put("name", t.name);
            r.put("createTime", ms(t.startTime));
            r.put("ifClaim", t.assignee == null);
        } else r.put("createTime", ms(o.createdon));
        return r;
    }

    static boolean matches(Order o, String search) {
        return has(s(o.form.get("customer_customerName")), search) || has(s(o.form.get("customer_customerMobile")), search);
    }

    Task newTask(Order o, String key, String name, String assignee) {
        Task t = new Task();
        t.taskId = nextId();
        t.orderId = o.orderId;
        t.key = key;
        t.name = name;
        t.assignee = assignee;
        t.startTime = now();
        tasks.add(t);
        return t;
    }

    void checkRequired(String formKey, Map<String, Object> form) {
        for (JsonElement e : data.getAsJsonObject("forms").getAsJsonObject(formKey).getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            Object v = form.get(Services.str(f, "id"));
            if (f.has("required") && f.get("required").getAsBoolean() && (v == null || s(v).isEmpty() || v instanceof List && ((List<?>) v).isEmpty()))
                throw err("请完善" + Services.str(f, "name"));
        }
    }

    public synchronized Object startProcess(JsonObject user, String pdId, Map<String, Object> form) {
        if (!pdId.equals(processDefinitionId(user))) throw err("流程不存在");
        String draftsNo = s(form.remove("draftsNo")), clueId = s(form.remove("clueId"));
        checkRequired("incoming", form);
        Order o = new Order();
        o.orderId = nextId();
        o.orderNo = "LK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.orderId;
        o.userId = Services.str(user, "userId");
        o.status = 2;
        o.createdon = now();
        o.form = form;
        if (!clueId.isEmpty()) o.form.put("clueId", clueId);
        orders.add(o);
        newTask(o, "firstAudit", "初审", null);
        if (!draftsNo.isEmpty()) drafts.removeIf(d -> s(d.get("draftsNo")).equals(draftsNo));
        notify(o.userId, "进件提交", "订单" + o.orderNo + "已提交，等待初审");
        return map();
    }

    public synchronized Object myOrders(JsonObject user, JsonObject body) {
        String search = Services.str(body, "searchName");
        List<Object> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId.equals(Services.str(user, "userId")) && matches(o, search)) {
                List<Task> open = openTasks(o);
                rows.add(row(o, open.isEmpty() ? null : open.get(0)));
            }
        }
        return page(rows, num(body, "pageNum", 1), num(body, "pageSize", 10));
    }

    /** taskStatus "0": open tasks nobody has claimed; otherwise ("1"): open tasks claimed by the user. */
    public synchronized Object todoList(JsonObject user, JsonObject body) {
        String uid = Services.str(user, "userId"), search = Services.str(body, "searchName");
        boolean claimList = "0".equals(Services.str(body, "taskStatus"));
        List<Object> rows = new ArrayList<>();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task t = tasks.get(i);
            Order o = order(t.orderId);
            if (t.state.equals("open") && (claimList ? t.assignee == null : uid.equals(t.assignee)) && matches(o, search)) rows.add(row(o, t));
        }
        return page(rows, num(body, "pageNum", 1), num(body, "pageSize", 10));
    }

    /** Orders in which the user completed a task, each with the latest such task. */
    public synchronized Object doneList(JsonObject user, JsonObject body) {
        String uid = Services.str(user, "userId"), search = Services.str(body, "searchName");
        Map<String, Object> rows = new LinkedHashMap<>();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task t = tasks.get(i);
            Order o = order(t.orderId);
            if (t.state.equals("done") && uid.equals(t.assignee) && matches(o, search)) rows.putIfAbsent(o.orderId, row(o, t));
        }
        return page(new ArrayList<>(rows.values()), num(body, "pageNum", 1), num(body, "pageSize", 10));
    }

    public synchronized Object claim(JsonObject user, String taskId, String orderId) {
        Task t = openTask(taskId);
        if (orderId != null && !orderId.isEmpty() && !orderId.equals(t.orderId)) throw err("订单与任务不匹配");
        if (t.assignee != null) throw err("该任务已被认领");
        t.assignee = Services.str(user, "userId");
        return map();
    }

    public synchronized Object release(JsonObject user, String taskId) {
        Task t = openTask(taskId);
        if (!Services.str(user, "userId").equals(t.assignee)) throw err("只能退回自己认领的任务");
        t.assignee = null;
        return map();
    }

    Map<String, Object> approvalValues(Order o) {
        Map<String, Object> v = map("order_orderId", o.orderId, "order_financingAmount", Services.fmt(amount(o)));
        try {
            v.put("order_monthRepayAmount", services.finance(o.form, null, amount(o)).get("monthRepayAmount"));
        } catch (BizError ignored) {
        }
        return v;
    }

    public synchronized Object taskForm(JsonObject user, String taskId) {
        Task t = openTask(taskId);
        if (!Services.str(user, "userId").equals(t.assignee)) throw err("请先认领该任务");
        Order o = order(t.orderId);
        Map<String, Object> values = new LinkedHashMap<>(t.key.equals("supplement") ? o.form : approvalValues(o));
        if (t.stash != null) values.putAll(t.stash);
        String formKey = t.key.equals("supplement") ? "incoming" : "approval";
        return workflow(user, formKey, t.name, t.taskId, fields(formKey, values, false));
    }

    public synchronized Object stash(JsonObject user, Map<String, Object> form) {
        String orderId = s(form.remove("order_orderId"));
        for (Task t : tasks)
            if (t.orderId.equals(orderId) && t.state.equals("open") && Services.str(user, "userId").equals(t.assignee)) {
                t.stash = form;
                return map();
            }
        throw err("没有可暂存的任务");
    }

    public synchronized Object complete(JsonObject user, String taskId, Map<String, Object> form) {
        Task t = openTask(taskId);
        String uid = Services.str(user, "userId");
        if (!uid.equals(t.assignee)) throw err("请先认领该任务");
        Order o = order(t.orderId);
        String orderId = s(form.remove("order_orderId"));
        if (!orderId.isEmpty() && !orderId.equals(o.orderId)) throw err("订单与任务不匹配");
        if (o.status != 2) throw err("订单当前状态不可处理");
        form.remove("calcuVisible");
        if (t.key.equals("supplement")) {
            checkRequired("incoming", form);
            o.form.putAll(form);
            finish(t, "-1", form);
            newTask(o, "firstAudit", "初审", null);
            notify(o.userId, "补充资料", "订单" + o.orderNo + "已补充资料，等待初审");
            return map();
        }
        String result = s(form.get("approve_result"));
        if (!result.matches("[123]")) throw err("请选择审批结果");
        if (s(form.get("approve_opinion")).isEmpty()) throw err("请填写审批意见");
        double approved = toDouble(form.get("order_financingAmount"));
        if (result.equals("1") && approved <= 0) throw err("请填写审批金额");
        finish(t, result, form);
        if (result.equals("2")) {
            o.status = 0;
            notify(o.userId, "审批拒绝", "订单" + o.orderNo + t.name + "被拒绝");
        } else if (result.equals("3")) {
            newTask(o, "supplement", "补充资料", o.userId);
            notify(o.userId, "审批退回", "订单" + o.orderNo + t.name + "退回，请补充资料");
        } else if (t.key.equals("firstAudit")) {
            newTask(o, "finalAudit", "终审", null);
        } else {
            o.form.put("order_financingAmount", Services.fmt(approved));
            o.status = 4;
            for (String name : new String[]{"融资租赁合同", "车辆抵押合同"}) {
                Contract c = new Contract();
                c.contractId = nextId();
                c.orderId = o.orderId;
                c.contractName = name;
                c.createdbyName = userName(uid);
                c.createdon = now();
                c.sourceContractId = "ct-" + c.contractId;
                contracts.add(c);
            }
            notify(o.userId, "审批通过", "订单" + o.orderNo + "终审通过");
        }
        return map();
    }

    void finish(Task t, String result, Map<String, Object> form) {
        t.state = "done";
        t.result = result;
        t.form = form;
        t.stash = null;
        t.endTime = now();
    }

    public synchronized Object cancelOrder(JsonObject user, String orderId, String reason) {
        Order o = order(orderId);
        if (!o.userId.equals(Services.str(user, "userId"))) throw err("无权操作该订单");
        if (o.status != 2) throw err("只有审批中的订单可以取消进件");
        o.status = 1;
        o.cancelReason = reason;
        for (Task t : openTasks(o)) t.state = "canceled";
        queue.removeIf(q -> o.orderNo.equals(q.get("orderNo")));
        notify(o.userId, "取消进件", "订单" + o.orderNo + "已取消进件");
        return map();
    }

    public synchronized Object pie(JsonObject user) {
        int[] n = new int[10];
        int all = 0;
        for (Order o : orders)
            if (o.userId.equals(Services.str(user, "userId"))) {
                n[o.status]++;
                all++;
            }
        return map("content", map("allOrderTotal", all, "feeeOrderTotal", n[4] + n[5], "overdueOrderTotal", n[9],
                "processOrderTotal", n[2], "settleOrderTotal", n[6] + n[8]));
    }

    public synchronized Object claimAndHandle(JsonObject user) {
        String uid = Services.str(user, "userId");
        long claim = tasks.stream().filter(t -> t.state.equals("open") && t.assignee == null).count();
        long handle = tasks.stream().filter(t -> t.state.equals("open") && uid.equals(t.assignee)).count();
        return map("claimNum", String.valueOf(claim), "handleNum", String.valueOf(handle));
    }

    public synchronized Object taskTotal(JsonObject user) {
        String uid = Services.str(user, "userId");
        double todoAmount = 0, doneAmount = 0;
        int todo = 0, done = 0;
        for (Task t : tasks) {
            if (!uid.equals(t.assignee)) continue;
            if (t.state.equals("open")) {
                todo++;
                todoAmount += amount(order(t.orderId));
            } else if (t.state.equals("done")) {
                done++;
                doneAmount += amount(order(t.orderId));
            }
        }
        return map("todoTotal", todo, "doneTotal", done, "todoFinancingAmountTotal", Services.fmt(todoAmount), "doneFinancingAmountTotal", Services.fmt(doneAmount));
    }

    public synchronized Object orderLog(String orderId) {
        Order o = order(orderId);
        String pid = "PI" + o.orderId;
        List<Object> list = new ArrayList<>();
        list.add(map("id", "start" + o.orderId, "activityName", "进件", "activityType", "startEvent", "assignee", userName(o.userId), "result", "-1",
                "startTime", ms(o.createdon), "endTime", ms(o.createdon), "durationInMillis", 0, "ifAudit", false, "processInstanceId", pid, "taskId", ""));
        for (Task t : tasks) {
            if (!t.orderId.equals(orderId) || t.state.equals("canceled")) continue;
            Map<String, Object> r = map("id", t.taskId, "activityName", t.name, "activityType", "userTask",
                    "assignee", t.assignee == null ? "待认领" : userName(t.assignee), "startTime", ms(t.startTime), "processInstanceId", pid,
                    "taskId", t.taskId, "ifAudit", t.state.equals("done") && !t.key.equals("supplement"));
            if (t.state.equals("done")) {
                r.put("result", t.result);
                r.put("endTime", ms(t.endTime));
                r.put("durationInMillis", ms(t.endTime) - ms(t.startTime));
            }
            list.add(r);
        }
        return map("content", list);
    }

    public synchronized Object processDetails(String orderId, String taskId) {
        Task t = task(taskId);
        if (!t.orderId.equals(orderId) || !t.state.equals("done") || t.key.equals("supplement")) throw err("未找到审批记录");
        return map("content", fields("approval", t.form, true));
    }

    public synchronized Object orderForm(String orderId) {
        return map("content", fields("incoming", order(orderId).form, true));
    }

    public synchronized Object payplan(String orderId) {
        Order o = order(orderId);
        Map<String, Object> f;
        try {
            f = services.finance(o.form, null, amount(o));
        } catch (BizError e) {
            throw err("该订单暂无还款计划");
        }
        List<Object> plan = new ArrayList<>();
        for (Object row : (List<?>) f.get("repayList")) {
            Map<?, ?> r = (Map<?, ?>) row;
            plan.add(map("repayCapital", toDouble(r.get("应付本金")), "repayInterest", toDouble(r.get("应付利息")), "repayTotal", toDouble(r.get("应付租金"))));
        }
        String first = s(((Map<?, ?>) ((List<?>) f.get("repayList")).get(0)).get("应还日期"));
        return map("content", map("repayPlanDOS", plan, "financingAmount", f.get("financingAmount"), "customerName", s(o.form.get("customer_customerName")),
                "totalPeriods", f.get("totalPeriods"), "payableMethod", 2, "monthRepayDate", "每月" + Integer.parseInt(first.substring(8)) + "日",
                "repayInterestAll", f.get("totalInterest"), "repayTotalAll", f.get("repayTotal")));
    }

    public synchronized Object formalCustomer(String cardNo) {
        Map<Integer, Integer> count = new LinkedHashMap<>();
        for (Order o : orders) if (s(o.form.get("customer_cardNo")).equalsIgnoreCase(cardNo)) count.merge(o.status, 1, Integer::sum);
        List<Object> list = new ArrayList<>();
        count.forEach((st, n) -> list.add(map("orderStatus", st, "orderStatusCount", n, "orderStatusStr", ORDER_STATUS.get(st))));
        return map("content", list);
    }

    // ---- calculations ----
    public synchronized Object expectRepay(Map<String, Object> form) {
        return map("content", services.finance(form, product(form.get("order_productId")), null));
    }

    public synchronized Object expectPay(Map<String, Object> form) {
        Order o = order(s(form.get("order_orderId")));
        Map<String, Object> merged = new LinkedHashMap<>(o.form);
        merged.putAll(form);
        double approved = toDouble(form.get("order_financingAmount"));
        if (approved <= 0) throw err("请填写审批金额");
        return map("content", services.finance(merged, null, approved));
    }

    // ---- risk reports and third-party checks of an order ----
    public synchronized Object riskReports(String orderId) {
        Order o = order(orderId);
        List<Object> list = new ArrayList<>();
        for (RiskReport r : riskReports)
            if (r.orderId.equals(orderId))
                list.add(map("type", toInt(r.type), "source", "personalRisk", "statusCode", r.statusCode, "statusMsg", r.statusMsg,
                        "riskReportJson", gson.toJson(map("result", r.result == null ? "" : r.result, "createdon", r.createdon)),
                        "customerInfo", map("customerName", r.name, "cardNo", r.cardNo, "customerMobile", r.mobile, "orderNo", o.orderNo)));
        return map("content", list);
    }

    public synchronized Object servicesRisk(String orderId) {
        Order o = order(orderId);
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 1; i < PARTY.length; i++) m.put(String.valueOf(i), !s(o.form.get(PARTY[i] + "_cardNo")).isEmpty());
        return m;
    }

    public synchronized Object buildRiskReports(String orderId, List<String> types) {
        Order o = order(orderId);
        if (types.isEmpty()) throw err("请选择要查询的类型");
        for (String type : types) {
            int i = toInt(type) == null ? 0 : toInt(type);
            if (i < 1 || i >= PARTY.length) throw err("查询类型错误");
            String card = s(o.form.get(PARTY[i] + "_cardNo"));
            if (card.isEmpty()) throw err("该订单没有" + PARTY_NAME[i] + "信息");
            RiskReport r = new RiskReport();
            r.orderId = orderId;
            r.type = type;
            r.cardNo = card;
            r.name = s(o.form.get(PARTY[i] + "_customerName"));
            r.mobile = s(o.form.get(PARTY[i] + "_customerMobile"));
            r.result = services.personRisk(card);
            r.statusCode = r.result == null ? "0" : "1";
            r.statusMsg = r.result == null ? "未查询到该人员风险信息" : "查询成功";
            r.createdon = now();
            riskReports.removeIf(x -> x.orderId.equals(orderId) && x.type.equals(type));
            riskReports.add(r);
        }
        return map();
    }

    JsonObject serviceByCode(String code) {
        return find("services", "servicesInterface", code);
    }

    /** The parameters the order gives a data service; absent ones are empty. */
    Map<String, Object> orderParams(Order o, String code) {
        Map<String, Object> f = o.form;
        switch (code) {
            case "personalRisk":
                return map("name", s(f.get("customer_customerName")), "idCard", s(f.get("customer_cardNo")), "mobile", s(f.get("customer_customerMobile")));
            case "vehicleViolation":
                return map("plateNumber", s(f.get("vehicle_carNo")), "vin", s(f.get("vehicle_vinNo")), "engine", s(f.get("vehicle_engineNo")));
            case "maintenance":
                return map("vin", s(f.get("vehicle_vinNo")), "engine", s(f.get("vehicle_engineNo")));
            case "vehicleValuation": {
                String modelId = "";
                for (JsonElement b : data.getAsJsonArray("brands"))
                    for (JsonElement se : b.getAsJsonObject().getAsJsonArray("series"))
                        for (JsonElement m : se.getAsJsonObject().getAsJsonArray("models"))
                            if (Services.str(m.getAsJsonObject(), "modelName").equals(s(f.get("vehicle_tvehicleType")))) modelId = Services.str(m.getAsJsonObject(), "modelId");
                String reg = s(f.get("vehicle_registerDate"));
                return map("modelId", modelId, "regDate", reg.length() >= 7 ? reg.substring(0, 7) : "", "miles", "0");
            }
            default:
                return map("vin", s(f.get("vehicle_vinNo")));
        }
    }

    public synchronized Object availableServices(String orderId, int type) {
        Order o = order(orderId);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("services")) {
            JsonObject sv = e.getAsJsonObject();
            String code = Services.str(sv, "servicesInterface");
            if (sv.get("servicesType").getAsInt() != type || code.equals("null")) continue;
            Map<String, Object> p = orderParams(o, code);
            String[] need = code.equals("vehicleViolation") ? new String[]{"plateNumber"} : code.equals("personalRisk") ? new String[]{"idCard"}
                    : code.equals("vehicleValuation") ? new String[]{"modelId", "regDate"} : new String[]{"vin"};
            boolean available = true;
            for (String k : need) available &= !s(p.get(k)).isEmpty();
            list.add(map("servicesName", Services.str(sv, "servicesName"), "servicesId", Services.str(sv, "servicesId"), "interfaceCode", code,
                    "available", available, "interfaceParam", gson.toJson(p)));
        }
        return map("content", list);
    }

    Record run(JsonObject user, String orderId, String code, JsonObject params) {
        if (serviceByCode(code) == null) throw err("服务不存在");
        Services.Result res = services.execute(code, params);
        Record r = new Record();
        r.recordId = Integer.parseInt(nextId());
        r.userId = Services.str(user, "userId");
        r.orderId = orderId;
        r.servicesCode = code;
        r.createdon = now();
        r.callStatus = res.ok ? 1 : 0;
        r.statusCode = res.ok ? "1" : "0";
        r.statusMsg = res.msg;
        r.data = res.data;
        r.requestParam = params;
        records.add(r);
        return r;
    }

    public synchronized Object invokeServices(JsonObject user, JsonObject body) {
        Order o = order(Services.str(body, "orderId"));
        JsonArray items = body.has("thirdData") ? body.getAsJsonArray("thirdData") : new JsonArray();
        if (items.size() == 0) throw err("请选择要查询的类型");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String code = Services.str(it, "parameterName").isEmpty() ? Services.str(it, "interfaceCode") : Services.str(it, "parameterName");
            String param = Services.str(it, "paramValue").isEmpty() ? Services.str(it, "interfaceParam") : Services.str(it, "paramValue");
            JsonObject p = param.isEmpty() ? gson.toJsonTree(orderParams(o, code)).getAsJsonObject() : JsonParser.parseString(param).getAsJsonObject();
            run(user, o.orderId, code, p);
        }
        return map();
    }

    static String dataText(JsonElement d) {
        return d == null || d.isJsonNull() ? "" : d.isJsonPrimitive() ? d.getAsString() : d.toString();
    }

    public synchronized Object orderServices(String orderId) {
        order(orderId);
        List<Object> personal = new ArrayList<>(), car = new ArrayList<>();
        for (Record r : records) {
            if (!orderId.equals(r.orderId)) continue;
            JsonObject sv = serviceByCode(r.servicesCode);
            Map<String, Object> m = map("servicesName", Services.str(sv, "servicesName"), "servicesId", String.valueOf(r.recordId),
                    "interfaceCode", r.servicesCode, "interfaceParam", dataText(r.requestParam), "callStatus", r.callStatus == 1 ? "查询成功" : "查询失败", "available", true);
            (sv != null && sv.get("servicesType").getAsInt() == 1 ? personal : car).add(m);
        }
        return map("personalServices", personal, "carServices", car);
    }

    Record record(String id, Predicate<Record> filter) {
        for (Record r : records) if (String.valueOf(r.recordId).equals(id) && filter.test(r)) return r;
        throw err("查询记录不存在");
    }

    public synchronized Object orderServiceDetail(String orderId, String recordId) {
        Record r = record(recordId, x -> orderId.equals(x.orderId));
        return map("content", map("recordResult", map("statusCode", r.statusCode, "statusMsg", r.statusMsg, "data", dataText(r.data)),
                "requestParam", dataText(r.requestParam)));
    }

    // ---- tools tab queries and their history ----
    public synchronized Object execute(JsonObject user, JsonObject body) {
        String code = Services.str(body, "interfaceCode");
        JsonObject sv = serviceByCode(code);
        JsonObject tenant = find("tenants", "tenantId", Services.str(user, "tenantId"));
        if (sv == null || !tenant.getAsJsonArray("services").contains(sv.get("servicesId"))) throw err("未开通该服务");
        Record r = run(user, null, code, body.has("params") ? body.getAsJsonObject("params") : new JsonObject());
        return map("content", map("statusCode", r.statusCode, "statusMsg", r.statusMsg, "data", dataText(r.data), "executeId", String.valueOf(r.recordId)));
    }

    Map<String, Object> recordRow(Record r) {
        JsonObject u = user(r.userId), sv = serviceByCode(r.servicesCode);
        return map("recordId", r.recordId, "createdon", r.createdon, "userName", Services.str(u, "userName"), "orgName", Services.str(u, "orgName"),
                "callStatus", r.callStatus, "servicesId", sv == null ? 0 : sv.get("servicesId").getAsInt(), "servicesName", Services.str(sv, "servicesName"));
    }

    /** Query history of the tools tab; pageNum counts from 0 here, as the app sends it. */
    public synchronized Object recordList(JsonObject user, JsonObject body) {
        String code = Services.str(body, "servicesCode"), status = Services.str(body, "callStatus");
        List<Object> rows = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.orderId == null && r.userId.equals(Services.str(user, "userId")) && r.servicesCode.equals(code)
                    && (status.isEmpty() || status.equals(String.valueOf(r.callStatus)))) rows.add(recordRow(r));
        }
        return page(rows, num(body, "pageNum", 0) + 1, num(body, "pageSize", 10));
    }

    public synchronized Object recordCount(JsonObject user, JsonObject body) {
        List<Object> list = new ArrayList<>();
        for (JsonElement c : body.getAsJsonArray("codeList")) {
            String code = c.getAsString();
            JsonObject sv = serviceByCode(code);
            long n = records.stream().filter(r -> r.orderId == null && r.userId.equals(Services.str(user, "userId")) && r.servicesCode.equals(code)).count();
            list.add(map("servicesCode", code, "num", n, "servicesId", sv == null ? 0 : sv.get("servicesId").getAsInt()));
        }
        return map("content", list);
    }

    public synchronized Object recordDetail(JsonObject user, String id) {
        Record r = record(id, x -> x.userId.equals(Services.str(user, "userId")));
        Map<String, Object> m = recordRow(r);
        m.put("recordResult", gson.toJson(map("statusCode", toInt(r.statusCode), "statusMsg", r.statusMsg, "data", dataText(r.data))));
        m.put("requestParam", dataText(r.requestParam));
        return map("content", m);
    }

    public synchronized Object myServices(JsonObject user, String tenantId) {
        if (!tenantId.equals(Services.str(user, "tenantId"))) throw err("无权查看该组织的服务");
        List<Object> list = new ArrayList<>();
        for (JsonElement id : find("tenants", "tenantId", tenantId).getAsJsonArray("services")) {
            JsonObject sv = find("services", "servicesId", id.getAsString());
            list.add(map("servicesId", sv.get("servicesId").getAsInt(), "servicesInterface", Services.str(sv, "servicesInterface"),
                    "servicesCode", Services.str(sv, "servicesInterface"), "servicesName", Services.str(sv, "servicesName"),
                    "servicesType", sv.get("servicesType").getAsInt(), "servicesStatus", true, "product", "车百灵"));
        }
        return map("content", list);
    }

    // ---- face sign ----
    public synchronized Object videoList(JsonObject user, JsonObject body) {
        String search = Services.str(body, "searchName");
        List<Object> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.status != 2 || !o.userId.equals(Services.str(user, "userId")) || !matches(o, search)) continue;
            Map<String, Object> r = row(o, null);
            r.put("taskName", openTasks(o).stream().map(t -> t.name).collect(Collectors.joining(",")));
            rows.add(r);
        }
        return page(rows, num(body, "pageNum", 1), num(body, "pageSize", 10));
    }

    static String fileKey(Object attachments) {
        return attachments instanceof List && !((List<?>) attachments).isEmpty() && ((List<?>) attachments).get(0) instanceof Map
                ? s(((Map<?, ?>) ((List<?>) attachments).get(0)).get("attachmentAddressId")) : "";
    }

    public synchronized Object faceSignInfo(String orderNo) {
        Order o = orderByNo(orderNo);
        String branch = "";
        JsonObject banks = data.getAsJsonObject("remoteOptions").getAsJsonObject("bankBranch");
        for (Map.Entry<String, JsonElement> e : banks.entrySet())
            for (JsonElement b : e.getValue().getAsJsonArray())
                if (Services.str(b.getAsJsonObject(), "value").equals(s(o.form.get("order_repayBranch")))) branch = Services.str(b.getAsJsonObject(), "label");
        JsonObject p = product(o.form.get("order_productId"));
        return map("content", map("orderNo", o.orderNo, "customerName", s(o.form.get("customer_customerName")), "cardNo", s(o.form.get("customer_cardNo")),
                "customerId", s(o.form.get("customer_cardNo")), "businessType", p == null ? 1 : p.get("businessType").getAsInt(),
                "carVehicleTypeCn", carInfo(o.form), "applyAmount", Services.fmt(amount(o)), "bankBranch", branch,
                "customerFront", fileKey(o.form.get("customer_idcardFront")), "customerBack", fileKey(o.form.get("customer_idcardBack"))));
    }

    public synchronized Object vsignUser(JsonObject user, JsonObject body) {
        String uid = Services.str(user, "userId");
        return map("content", map("yxCode", "lark" + uid, "yxToken", Integer.toHexString(("yx" + uid + Services.str(user, "tenantId")).hashCode()),
                "userId", toInt(uid), "userName", Services.str(user, "userName"), "type", toInt(Services.str(body, "type")),
                "clientType", Services.str(body, "clientType"), "status", 1, "tenantId", toInt(Services.str(user, "tenantId"))));
    }

    public synchronized Object detection(JsonObject body) {
        Order o = orderByNo(Services.str(body, "orderNo"));
        String front = fileKey(o.form.get("customer_idcardFront"));
        boolean ok = !front.isEmpty() && front.equals(Services.str(body, "idCard")) && files.containsKey(front)
                && services.faceMatches(s(o.form.get("customer_cardNo")), Services.str(body, "portrait"));
        return map("content", ok);
    }

    public synchronized Object joinQueue(JsonObject user, String orderNo) {
        Order o = orderByNo(orderNo);
        if (o.status != 2) throw err("该订单当前不能面签");
        if (queue.stream().noneMatch(q -> orderNo.equals(q.get("orderNo")))) queue.add(map("orderNo", orderNo, "userId", Services.str(user, "userId")));
        return map();
    }

    /** How many wait ahead of the user's first queued order (the whole queue when none is queued). */
    public synchronized Object queueCount(JsonObject user) {
        int ahead = 0;
        for (Map<String, Object> q : queue) {
            if (Services.str(user, "userId").equals(q.get("userId"))) return map("content", ahead);
            ahead++;
        }
        return map("content", ahead);
    }

    public synchronized Object leaveQueue(String orderNo) {
        queue.removeIf(q -> orderNo.equals(q.get("orderNo")));
        return map();
    }

    // ---- contracts ----
    public synchronized Object contractOrders(JsonObject user, String customerName, int pageNum, int pageSize) {
        List<Object> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.userId.equals(Services.str(user, "userId")) || !has(s(o.form.get("customer_customerName")), customerName)
                    || contracts.stream().noneMatch(c -> c.orderId.equals(o.orderId))) continue;
            rows.add(map("orderId", toInt(o.orderId), "orderNo", o.orderNo, "customerName", s(o.form.get("customer_customerName")),
                    "customerMobile", s(o.form.get("customer_customerMobile")), "createdon", o.createdon, "taskName", ORDER_STATUS.get(o.status),
                    "productName", Services.str(product(o.form.get("order_productId")), "productName"), "financingAmount", amount(o), "orderStatus", o.status));
        }
        return page(rows, pageNum, pageSize);
    }

    public synchronized Object orderContracts(String orderId) {
        order(orderId);
        List<Object> list = new ArrayList<>();
        for (Contract c : contracts)
            if (c.orderId.equals(orderId))
                list.add(map("contractId", c.contractId, "orderId", c.orderId, "contractName", c.contractName, "createdbyName", c.createdbyName,
                        "createdon", c.createdon, "signContractId", c.signContractId, "sourceContractId", c.sourceContractId));
        return map("content", list);
    }

    public synchronized Object sendSignCode(String contractId, String base) {
        for (Contract c : contracts)
            if (c.contractId.equals(contractId)) {
                if (!c.signContractId.isEmpty()) throw err("合同已签署，无需发送");
                c.codeSentOn = now();
                return map("content", base + "/h5/tool/signature?contractId=" + c.contractId + "&filekey=" + c.sourceContractId);
            }
        throw err("合同不存在");
    }

    public synchronized Object regenerateContracts(String orderId) {
        order(orderId);
        int n = 0;
        for (Contract c : contracts)
            if (c.orderId.equals(orderId)) {
                c.sourceContractId = "ct-" + nextId();
                c.signContractId = "";
                c.createdon = now();
                n++;
            }
        if (n == 0) throw err("该订单暂无合同");
        return map("content", "已重新生成" + n + "份合同，请重新签署");
    }

    // ---- files ----
    public synchronized String putFile(String key, String name, String type, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.name = name;
        f.type = type == null || type.isEmpty() ? "application/octet-stream" : type;
        f.bytes = bytes;
        files.put(key, f);
        return key;
    }

    public synchronized String newFileKey(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return "F" + nextId() + (dot >= 0 ? name.substring(dot).replaceAll("[^.\\w]", "") : "");
    }

    public synchronized Object previewContract(Map<String, Object> form, String base) {
        List<String> lines = new ArrayList<>(List.of("Lark contract preview", "Generated: " + now(), ""));
        String[][] rows = {{"Customer ID", "customer_cardNo"}, {"Mobile", "customer_customerMobile"}, {"Product", "order_productId"},
                {"Vehicle price", "order_vehiclePrice"}, {"Down payment ratio (%)", "order_downpayRatio"}, {"Periods", "order_totalPeriods"},
                {"Monthly rate (%)", "order_monthInterestRate"}, {"VIN", "vehicle_vinNo"}};
        for (String[] r : rows) lines.add(r[0] + ": " + s(form.get(r[1])));
        try {
            Map<String, Object> f = services.finance(form, null, null);
            lines.add("Financing amount: " + f.get("financingAmount"));
            lines.add("Monthly payment: " + f.get("monthRepayAmount"));
        } catch (BizError e) {
            lines.add("Financing amount: -");
        }
        String key = putFile(newFileKey("contract.pdf"), "contract.pdf", "application/pdf", Services.pdf(lines));
        return map("fileUrl", base + "/files/" + key);
    }

    // ---- catalogue data ----
    public synchronized Object productList(JsonObject body) {
        List<Object> list = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products")) list.add(productOut(p.getAsJsonObject()));
        return page(list, num(body, "pageNum", 1), num(body, "pageSize", 10));
    }

    Map<String, Object> productOut(JsonObject p) {
        Map<String, Object> m = gson.fromJson(p, MAP);
        m.put("productId", p.get("productId").getAsInt());
        m.put("businessType", p.get("businessType").getAsInt());
        m.put("vehiclePriceLow", p.get("vehiclePriceLow").getAsInt());
        m.put("vehiclePriceHigh", p.get("vehiclePriceHigh").getAsInt());
        m.put("appointFee", p.get("appointFee").toString());
        m.put("productStatus", true);
        return m;
    }

    public synchronized Object productDetail(String id) {
        JsonObject p = product(id);
        if (p == null) throw err("产品不存在");
        return map("content", productOut(p));
    }

    public synchronized Object brands() {
        List<Object> list = new ArrayList<>();
        for (JsonElement b : data.getAsJsonArray("brands")) {
            JsonObject o = b.getAsJsonObject();
            list.add(map("brandId", Services.str(o, "brandId"), "brandName", Services.str(o, "brandName"), "brandInitial", Services.str(o, "brandInitial")));
        }
        return map("content", list);
    }

    public synchronized Object series(String brandId) {
        JsonObject b = find("brands", "brandId", brandId);
        if (b == null) throw err("品牌不存在");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            list.add(map("seriesId", s.get("seriesId").getAsInt(), "seriesName", Services.str(s, "seriesName"), "seriesGroupName", Services.str(s, "seriesGroupName"),
                    "brandId", Services.str(b, "brandId"), "brandName", Services.str(b, "brandName")));
        }
        return map("content", list);
    }

    public synchronized Object models(String seriesId, String name, String year) {
        List<Object> list = new ArrayList<>();
        for (JsonElement b : data.getAsJsonArray("brands"))
            for (JsonElement e : b.getAsJsonObject().getAsJsonArray("series")) {
                JsonObject s = e.getAsJsonObject();
                if (!Services.str(s, "seriesId").equals(seriesId)) continue;
                for (JsonElement me : s.getAsJsonArray("models")) {
                    JsonObject m = me.getAsJsonObject();
                    if (!has(Services.str(m, "modelName"), name) || !has(Services.str(m, "modelYear"), year)) continue;
                    list.add(map("modelId", Services.str(m, "modelId"), "modelName", Services.str(m, "modelName"), "modelYear", Services.str(m, "modelYear"),
                            "modelPrice", m.get("modelPrice").getAsDouble(), "seriesId", seriesId, "seriesName", Services.str(s, "seriesName"),
                            "brandName", Services.str(b.getAsJsonObject(), "brandName")));
                }
            }
        return map("content", list);
    }

    public synchronized Object remoteOptions(String list, String source, String keyword) {
        JsonObject all = data.getAsJsonObject("remoteOptions");
        List<Object> out = new ArrayList<>();
        if (all.has(list) && all.getAsJsonObject(list).has(source))
            for (JsonElement e : all.getAsJsonObject(list).getAsJsonArray(source))
                if (has(Services.str(e.getAsJsonObject(), "label"), keyword)) out.add(gson.fromJson(e, MAP));
        return map("content", out);
    }

    public synchronized Object ocr(JsonObject body) {
        JsonObject r = services.ocr(Services.str(body, "interfaceCode"), Services.str(body, "idCardSide"), Services.str(body, "imageBase64"));
        if (r == null) throw err("识别失败，请上传清晰的证件照片");
        return r;
    }

    // ---- messages, feedback, QR code ----
    public synchronized Object messageList(JsonObject user, int pageNum, int pageSize) {
        List<Object> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (!m.userId.equals(Services.str(user, "userId"))) continue;
            String content = m.content.startsWith("{") ? m.content : gson.toJson(map("title", m.title, "eventTime", m.eventTime, "content", m.content));
            list.add(map("title", m.title, "eventTime", m.eventTime, "content", content));
        }
        return page(list, pageNum, pageSize);
    }

    public synchronized Object addFeedback(JsonObject user, Map<String, Object> body) {
        Map<String, Object> f = new LinkedHashMap<>(body);
        f.put("userId", Services.str(user, "userId"));
        f.put("createdon", now());
        feedback.add(f);
        return map();
    }

    // ---- formal customers (derived from the orders, keyed by ID number) ----
    List<Order> customers(String name) {
        Map<String, Order> first = new LinkedHashMap<>();
        for (Order o : orders)
            if (!s(o.form.get("customer_cardNo")).isEmpty() && has(s(o.form.get("customer_customerName")), name))
                first.putIfAbsent(s(o.form.get("customer_cardNo")), o);
        return new ArrayList<>(first.values());
    }

    Order customer(String customerId) {
        for (Order o : customers(null)) if (o.orderId.equals(customerId)) return o;
        throw err("客户不存在");
    }

    public synchronized Object customerList(String name, int pageNum, int pageSize) {
        List<Object> list = new ArrayList<>();
        for (Order o : customers(name))
            list.add(map("customerId", o.orderId, "customerName", s(o.form.get("customer_customerName")), "cardNo", s(o.form.get("customer_cardNo")),
                    "customerMobile", s(o.form.get("customer_customerMobile")), "orderCount", orders.stream().filter(x -> s(x.form.get("customer_cardNo")).equals(s(o.form.get("customer_cardNo")))).count()));
        return page(list, pageNum, pageSize);
    }

    static final List<String> INT_KEYS = List.of("customerSex", "marital", "nation", "educationLevel", "children", "householdType", "businessNature",
            "businessType", "housingCertificate", "housingRelationship", "housingType", "incomeMajorSource", "jobTitle", "repaymentSource");

    public synchronized Object customerInfo(String customerId, String prefix) {
        Order o = customer(customerId);
        Map<String, Object> m = map("customerId", toInt(o.orderId), "cardType", "1");
        for (Map.Entry<String, Object> e : o.form.entrySet()) {
            if (!e.getKey().startsWith(prefix) || !(e.getValue() instanceof String) || s(e.getValue()).isEmpty()) continue;
            String k = e.getKey().substring(prefix.length());
            m.put(k, INT_KEYS.contains(k) ? toInt(e.getValue()) : e.getValue());
        }
        m.values().removeIf(v -> v == null);
        return map("content", m);
    }

    public synchronized Object customerOrders(JsonObject body) {
        String card = s(customer(Services.str(body, "customerId")).form.get("customer_cardNo"));
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            if (!s(o.form.get("customer_cardNo")).equals(card)) continue;
            Map<String, Object> r = row(o, null);
            r.put("orderId", toInt(o.orderId));
            r.put("financingAmount", amount(o));
            r.put("signDate", o.createdon);
            r.put("userName", userName(o.userId));
            r.put("orgName", Services.str(user(o.userId), "orgName"));
            r.put("totalPeriods", toInt(o.form.get("order_totalPeriods")));
            r.put("payableMethod", 2);
            list.add(r);
        }
        return page(list, 1, Math.max(list.size(), 1));
    }
}
