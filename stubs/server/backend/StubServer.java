// Stand-in for the app's back end (not the real one): a small HTTP server on loopback that answers
// the endpoints the app's Retrofit services call (lark /lark/..., saas /saas/..., middle
// /middle/...), stores uploads and serves them back under /files/, and answers H5 pages under
// /h5/. Every answer uses the envelope {"code":200,"msg":"成功","data":...}; any other code is a
// business error. Calls other than login, files and H5 need the "token" header handed out by login.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each exchange is counted and logged, its query parsed into a multi-valued map and its body read
 * whole, then /files/ and /h5/ paths are answered before any token check. For other paths the
 * lark, saas or middle prefix is cut off and the token header is resolved to a user through the
 * Store, except for login. route then tries each method-and-regex pair in order, and the first
 * match calls a Store method whose result becomes the data field. A null route result gives HTTP
 * 404, a BizError gives HTTP 200 carrying its own code, and any other runtime exception gives HTTP
 * 500 with the exception text. is stores the regex groups in r.g, so a handler reads r.g right
 * after its own match.
 */
public class StubServer {

    /** One request: method, path without the base prefix, query, body and the logged-in user. */
    static class Req {
        String method, path, base;
        Map<String, List<String>> query = new LinkedHashMap<>();
        byte[] body;
        JsonObject user;
        HttpExchange ex;
        String[] g = new String[0];

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        Map<String, Object> form() {
            Map<String, Object> m = GSON.fromJson(json(), Store.MAP);
            return m == null ? new LinkedHashMap<>() : m;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Store store;
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    private final List<String> paths = java.util.Collections.synchronizedList(new ArrayList<>());

    private StubServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts a server with fresh state from the data file, on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("lark.server.data", "stubs/server/data.json"))), StandardCharsets.UTF_8);
            Store store = new Store(json);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(http, store);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** How many requests have arrived since the start. */
    public int requests() {
        return requests.get();
    }

    /** Method and path, base prefix included, of each request since the start. */
    public List<String> paths() {
        return paths;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.parseInt(System.getProperty("lark.server.port", "8686")));
        System.out.println("Lark back-end stand-in listening on http://localhost:" + s.port());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        paths.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath());
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "localhost:" + port() : host);
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null)
                for (String part : rawQuery.split("&")) {
                    if (part.isEmpty()) continue;
                    int eq = part.indexOf('=');
                    String k = dec(eq < 0 ? part : part.substring(0, eq)), v = eq < 0 ? "" : dec(part.substring(eq + 1));
                    r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            r.body = ex.getRequestBody().readAllBytes();
            if (r.path.startsWith("/files/")) {
                Store.StoredFile f = store.files().get(dec(r.path.substring(7)));
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.type, f.bytes);
                return;
            }
            if (r.path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", h5(r).getBytes(StandardCharsets.UTF_8));
                return;
            }
            r.path = dec(r.path.replaceFirst("^/(lark|saas|middle)(?=/)", ""));
            Object data;
            try {
                if (!r.path.equals("/login")) {
                    r.user = store.userByToken(ex.getRequestHeaders().getFirst("token"));
                    if (r.user == null) throw new Store.BizError(401, "登录已失效，请重新登录");
                }
                data = route(r);
                if (data == null) {
                    send(ex, 404, "application/json; charset=utf-8", envelope(404, "接口不存在", null));
                    return;
                }
            } catch (Store.BizError e) {
                send(ex, 200, "application/json; charset=utf-8", envelope(e.code, e.getMessage(), null));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", envelope(200, "成功", data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器错误：" + e, null));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] envelope(int code, String msg, Object data) {
        return ("{\"code\":" + code + ",\"msg\":" + GSON.toJson(msg) + ",\"data\":" + (data == null ? "null" : GSON.toJson(data)) + "}")
                .getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** True when method and path match; the path's groups go to r.g. */
    static boolean is(Req r, String method, String regex) {
        if (!r.method.equals(method)) return false;
        Matcher m = Pattern.compile(regex).matcher(r.path);
        if (!m.matches()) return false;
        r.g = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) r.g[i] = m.group(i);
        return true;
    }

    // ---- routes (paths as the app's services name them, base prefix removed) ----
    private Object route(Req r) {
        Store s = store;
        JsonObject u = r.user;
        // saas
        if (is(r, "GET", "/login")) return s.login(r.q("tenantCode"), r.q("account"), r.q("password"));
        if (is(r, "POST", "/oss/upload")) return upload(r);
        if (is(r, "POST", "/oss/fileurl")) {
            String key = Services.str(r.json(), "fileKey");
            if (!s.files().containsKey(key)) throw Store.err("文件不存在");
            return Store.map("content", r.base + "/files/" + key);
        }
        if (is(r, "POST", "/statistic/services/record/list")) return s.recordList(u, r.json());
        if (is(r, "POST", "/statistic/record/app/count")) return s.recordCount(u, r.json());
        if (is(r, "GET", "/statistic/record/(\\w+)")) return s.recordDetail(u, r.g[1]);
        if (is(r, "GET", "/services/forapp/(\\w+)")) return s.myServices(u, r.g[1]);
        if (is(r, "POST", "/services/execute")) return s.execute(u, r.json());
        if (is(r, "GET", "/statistic/thirdservices/record/(\\w+)")) return s.orderServices(r.g[1]);
        if (is(r, "GET", "/statistic/services/record/detail")) return s.orderServiceDetail(r.q("orderId"), r.q("servicesId"));
        if (is(r, "POST", "/common/vsign/user")) return s.vsignUser(u, r.json());
        if (is(r, "POST", "/common/vsign/order/detection")) return s.detection(r.json());
        if (is(r, "GET", "/common/vsign/queue")) return s.queueCount(u);
        if (is(r, "GET", "/common/vsign/queue/join/(\\w+)")) return s.joinQueue(u, r.g[1]);
        if (is(r, "GET", "/common/vsign/queue/cancel/(\\w+)")) return s.leaveQueue(r.g[1]);
        if (is(r, "POST", "/messagefeedback")) return s.addFeedback(u, r.form());
        // middle
        if (is(r, "GET", "/car/brand")) return s.brands();
        if (is(r, "GET", "/car/series/(\\w+)")) return s.series(r.g[1]);
        if (is(r, "GET", "/car/model")) return s.models(r.q("seriesId"), r.q("modelName"), r.q("modelYear"));
        if (is(r, "POST", "/message/pc/list")) {
            if (!r.q("userId").isEmpty() && !r.q("userId").equals(Services.str(u, "userId"))) throw Store.err("无权查看该用户的消息");
            return s.messageList(u, r.qi("pageNum", 1), r.qi("pageSize", 10));
        }
        // lark: clues
        if (is(r, "POST", "/clue/list")) return s.clueList(u, r.json());
        if (is(r, "POST", "/clue")) return s.addClue(u, r.form());
        if (is(r, "DELETE", "/clue/(\\w+)")) return s.deleteClue(r.g[1]);
        if (is(r, "GET", "/clue/(\\w+)")) return s.clueDetail(r.g[1]);
        if (is(r, "PUT", "/clue/status")) return s.setClueInvalid(r.q("clueId"));
        if (is(r, "PUT", "/clue/info")) return s.updateClue(r.form());
        if (is(r, "PUT", "/pc/clue/review")) return s.creditAudit(r.form());
        // lark: products, options, calculations
        if (is(r, "POST", "/product/list")) return s.productList(r.json());
        if (is(r, "GET", "/product/(\\w+)")) return s.productDetail(r.g[1]);
        if (is(r, "GET", "/larkcar/select/(\\w+)/(\\w+)")) return s.remoteOptions(r.g[1], r.g[2], r.q("keyword"));
        if (is(r, "POST", "/larkcar/ocr")) return s.ocr(r.json());
        if (is(r, "POST", "/expectrepay")) return s.expectRepay(r.form());
        if (is(r, "POST", "/expectpay")) return s.expectPay(r.form());
        if (is(r, "POST", "/plc/financeplan/loanforecast")) return s.services.loanForecast(r.json());
        if (is(r, "GET", "/larkcar/cluechannel/urlcode"))
            return Store.map("content", r.base + "/h5/clueEntry?userId=" + Services.str(u, "userId") + "&businessType=" + r.q("businessType") + "&clueSource=" + r.q("clueSource"));
        // lark: workflow, orders, tasks
        if (is(r, "POST", "/larkcar/workflow/form")) return s.workflowForm(u, r.json());
        if (is(r, "POST", "/larkcar/workflow/form/(\\w+)")) return s.taskForm(u, r.g[1]);
        if (is(r, "POST", "/larkcar/process/(\\w+)")) return s.startProcess(u, r.g[1], r.form());
        if (is(r, "POST", "/larkcar/order/draft")) return s.saveDraft(u, r.form());
        if (is(r, "GET", "/larkcar/order/draftlist")) return s.draftList(u, r.qi("pageNum", 1), r.qi("pageSize", 10));
        if (is(r, "DELETE", "/larkcar/order/draft")) return s.deleteDraft(u, r.q("draftsNo"));
        if (is(r, "POST", "/larkcar/contract/showPdf")) return s.previewContract(r.form(), r.base);
        if (is(r, "GET", "/larkcar/formalcustomer/(\\w+)/orderstastics")) return s.formalCustomer(r.g[1]);
        if (is(r, "POST", "/larkcar/order/mylist")) return s.myOrders(u, r.json());
        if (is(r, "POST", "/larkcar/workflow/task/status/todo")) return s.todoList(u, r.json());
        if (is(r, "POST", "/larkcar/workflow/task/status/done")) return s.doneList(u, r.json());
        if (is(r, "GET", "/larkcar/workflow/task/claim/cancel/(\\w+)")) return s.release(u, r.g[1]);
        if (is(r, "GET", "/larkcar/workflow/task/claim/(\\w+)")) return s.claim(u, r.g[1], r.q("orderId"));
        if (is(r, "POST", "/larkcar/workflow/task/stash")) return s.stash(u, r.form());
        if (is(r, "POST", "/larkcar/task/(\\w+)")) return s.complete(u, r.g[1], r.form());
        if (is(r, "DELETE", "/larkcar/workflow/process/(\\w+)")) return s.cancelOrder(u, r.g[1], Services.str(r.json(), "deleteReason"));
        if (is(r, "GET", "/larkcar/ordercover/orderdetail")) return s.pie(u);
        if (is(r, "GET", "/larkcar/workflow/task/todo/claimandhandle")) return s.claimAndHandle(u);
        if (is(r, "GET", "/larkcar/workflow/task/total")) return s.taskTotal(u);
        if (is(r, "GET", "/larkcar/workflow/form/detail/(\\w+)")) return s.orderForm(r.g[1]);
        if (is(r, "GET", "/larkcar/order/log/table/list/(\\w+)")) return s.orderLog(r.g[1]);
        if (is(r, "GET", "/larkcar/order/process/details/(\\w+)/(\\w+)")) return s.processDetails(r.g[1], r.q("taskId"));
        if (is(r, "GET", "/larkcar/order/payplan/(\\w+)")) return s.payplan(r.g[1]);
        // lark: risk and third-party checks
        if (is(r, "GET", "/larkcar/riskreport/(\\w+)")) return s.riskReports(r.g[1]);
        if (is(r, "GET", "/larkcar/services/risk/(\\w+)")) return s.servicesRisk(r.g[1]);
        if (is(r, "GET", "/larkcar/customer/riskreports/(\\w+)"))
            return s.buildRiskReports(r.g[1], r.query.getOrDefault("types", new ArrayList<>()));
        if (is(r, "GET", "/larkcar/thirddata/available/services")) return s.availableServices(r.q("orderId"), r.qi("servicesType", 0));
        if (is(r, "POST", "/larkcar/thirddata/services/invoke")) return s.invokeServices(u, r.json());
        // lark: face sign and contracts
        if (is(r, "POST", "/larkcar/order/myvediolist")) return s.videoList(u, r.json());
        if (is(r, "GET", "/larkcar/workflow/facesign/(\\w+)")) return s.faceSignInfo(r.g[1]);
        if (is(r, "GET", "/larkcar/order/ordercontract")) return s.contractOrders(u, r.q("customerName"), r.qi("pageNum", 1), r.qi("pageSize", 10));
        if (is(r, "GET", "/larkcar/order/contract/(\\w+)")) return s.orderContracts(r.g[1]);
        if (is(r, "GET", "/larkcar/order/notifycontract/(\\w+)")) return s.regenerateContracts(r.g[1]);
        if (is(r, "GET", "/larkcar/h5/contracturlcode")) return s.sendSignCode(r.q("contractId"), r.base);
        // lark: formal customers
        if (is(r, "GET", "/customer/list")) return s.customerList(r.q("customerName"), r.qi("pageNum", 1), r.qi("pageSize", 10));
        if (is(r, "GET", "/customer/baseinfo/(\\w+)")) return s.customerInfo(r.g[1], "customer_");
        if (is(r, "GET", "/customer/riskinfo/(\\w+)")) return s.customerInfo(r.g[1], "customerrisk_");
        if (is(r, "POST", "/larkcar/order/customerlist")) return s.customerOrders(r.json());
        return null;
    }

    /** Multipart upload, part "file": stored and answered with its key and URL. */
    private Object upload(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (bm == null || !bm.find()) throw Store.err("请选择要上传的文件");
        String body = new String(r.body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        for (String part : body.split(Pattern.quote(delim))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (!head.matches("(?is).*name=\"file\".*")) continue;
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String name = fm.find() ? dec(fm.group(1)) : "file";
            Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (bytes.length == 0) throw Store.err("文件内容为空");
            String key = store.putFile(store.newFileKey(name), name, tm.find() ? tm.group(1).trim() : "", bytes);
            return Store.map("fileKey", key, "fileUrl", r.base + "/files/" + key, "fileName", name,
                    "attachmentSize", bytes.length + " bytes", "attachmentUploadTime", Store.now());
        }
        throw Store.err("请选择要上传的文件");
    }

    /** H5 pages: a plain page with what the server holds for the request; the token comes as cookie lark_token. */
    private String h5(Req r) {
        String cookie = r.ex.getRequestHeaders().getFirst("Cookie"), token = "";
        Matcher cm = Pattern.compile("lark_token=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        if (cm.find()) token = cm.group(1);
        String page = r.path.substring(4);
        StringBuilder b = new StringBuilder();
        String title;
        try {
            if (store.userByToken(token) == null) {
                title = "请先登录";
            } else if (page.equals("pretrialResult")) {
                title = "资信预审报告";
                Map<?, ?> c = (Map<?, ?>) ((Map<?, ?>) store.clueDetail(r.q("clueId"))).get("content");
                String[] audit = {"未审核", "审核中", "预审通过", "预审拒绝", "查询失败"};
                Integer st = (Integer) c.get("auditStatus");
                b.append("<p>客户：").append(esc(c.get("customerName"))).append("</p><p>预审结果：")
                        .append(st == null || st < 0 || st > 4 ? "" : audit[st]).append("</p>");
                if (c.get("c2bPrice") != null) b.append("<p>预审金额：").append(esc(c.get("c2bPrice"))).append("万元</p>");
            } else if (page.equals("riskReport")) {
                title = "风控报告";
                for (Object o : (List<?>) ((Map<?, ?>) store.riskReports(r.q("orderId"))).get("content")) {
                    Map<?, ?> m = (Map<?, ?>) o, ci = (Map<?, ?>) m.get("customerInfo");
                    b.append("<p>").append(esc(ci.get("customerName"))).append(" ").append(esc(ci.get("cardNo"))).append("：")
                            .append(esc(m.get("statusMsg"))).append(" ").append(esc(m.get("riskReportJson"))).append("</p>");
                }
            } else if (page.equals("tool/signature")) {
                title = "合同签署";
                b.append("<p>合同编号：").append(esc(r.q("contractId"))).append("</p><p>文件：").append(esc(r.q("filekey"))).append("</p>");
            } else {
                title = "车百灵";
                b.append("<p>").append(esc(page)).append("</p>");
            }
        } catch (Store.BizError e) {
            title = e.getMessage();
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
                + b + "<p><a href=\"back://webview\">返回</a></p></body></html>";
    }

    static String esc(Object o) {
        return Store.s(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
