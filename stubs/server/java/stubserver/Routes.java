/* Stand-in for the app's backend (see BackendServer): what each /api/... path does with the store. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Routes {
    private static final List<String> LOAN_FIELDS = Arrays.asList("name", "sex", "tel", "education", "address",
            "id_number", "politics", "healthy", "marriage", "marriage_healthy", "marriage_job", "children", "management",
            "loan", "p_loan", "mechanism_loan", "hous_loan", "car_loan", "credit", "inquiry", "driving_license", "house",
            "sedan", "truck", "land", "poultry", "annual_income", "source_income", "farm_machinery", "farm_machinery_year",
            "cooperative", "bank", "financing", "financing_money", "financing_state", "repayment", "guarantee");
    private static final List<String> SUBSIDY_FIELDS = Arrays.asList("name", "type", "area", "price", "total", "claim", "remarks");

    private static final List<String> USER_ROUTES = Arrays.asList("A_Interaction_index", "A_Interaction_del",
            "A_Interaction_release", "A_Interaction_comment_list", "A_Interaction_comment", "A_Interaction_comment_del",
            "loan", "loan_edit", "loan_index", "loan_del", "subsidy", "subsidy_list", "worker_list", "worker", "worker_del",
            "worker_create", "worker_index", "app_getuserinfo", "app_getuserinfo_edit");

    private Routes() {
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String id(JsonObject row) {
        return row.get("id").getAsString();
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return row.has("u_id") && row.get("u_id").getAsString().equals(id(user));
    }

    /** The reply for one API path, or null when the path is unknown. */
    static String route(BackendServer server, String name, Map<String, String> params, JsonObject user) {
        switch (name) {
            case "app_login": {
                JsonObject found = BackendServer.find(server.table("users"), "account", params.get("username"));
                if (found == null || !found.get("password").getAsString().equals(params.get("password"))) {
                    return server.fail("账号或密码错误");
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", server.login(found));
                data.addProperty("id", id(found));
                return server.ok(data);
            }
            case "update_version":
                return updateVersion(server, params.getOrDefault("appVersion", "0"));
            case "A_Notice_index":
                return server.page(server.table("notices"), params,
                        row -> row.get("state").getAsString().equals(params.get("state")));
            case "A_Industry_Protection_index":
                return industry(server, params, user);
            case "A_Industry_Protection_index_click":
                if (user == null) {
                    return notLoggedIn(server);
                }
                if (!user.has("read")) {
                    user.add("read", new JsonArray());
                }
                user.getAsJsonArray("read").add(params.get("id"));
                return server.ok(JsonNull.INSTANCE);
            case "enterprise_search": {
                List<String> types = Arrays.asList(params.getOrDefault("name", "").split("/"));
                return server.page(server.table("enterprises"), params,
                        row -> types.contains(row.get("type").getAsString()));
            }
            case "upload_img_string":
                return server.ok(new JsonPrimitive(server.keepUpload(params.get("image"))));
            case "massif_array":
                return server.rows(server.table("bases"));
            case "worker_array":
                return workerArray(server);
            case "delimit_get": {
                JsonObject boundary = BackendServer.find(server.table("boundaries"), "massif_id", params.get("massif_id"));
                if (boundary == null) {
                    return server.envelope(BackendServer.NO_DATA, "暂无数据", new JsonArray());
                }
                String[] longitudes = boundary.get("longitude").getAsString().split("/");
                String[] latitudes = boundary.get("latitude").getAsString().split("/");
                JsonArray points = new JsonArray();
                for (int i = 0; i < longitudes.length; i++) {
                    JsonObject point = new JsonObject();
                    point.addProperty("longitude", longitudes[i]);
                    point.addProperty("latitude", latitudes[i]);
                    points.add(point);
                }
                return server.ok(points);
            }
            case "delimit_massif_array": {
                JsonObject boundary = BackendServer.find(server.table("boundaries"), "massif_id", params.get("massif_id"));
                if (boundary == null) {
                    boundary = new JsonObject();
                    boundary.addProperty("massif_id", params.get("massif_id"));
                    server.table("boundaries").add(boundary);
                }
                boundary.addProperty("longitude", params.get("longitude"));
                boundary.addProperty("latitude", params.get("latitude"));
                return server.ok(new JsonPrimitive("保存成功"));
            }
            case "work_list":
                return workList(server, params);
            case "work_list_sup":
                return workListSup(server, params, user);
            case "getEcharDatas":
                return costBenefit(server, params);
            default:
                if (!USER_ROUTES.contains(name)) {
                    return null;
                }
                return user == null ? notLoggedIn(server) : userRoute(server, name, params, user);
        }
    }

    private static String notLoggedIn(BackendServer server) {
        return server.envelope(BackendServer.NOT_LOGGED_IN, "请先登录", JsonNull.INSTANCE);
    }

    /** Routes that act on the logged-in user's own data. */
    private static String userRoute(BackendServer server, String name, Map<String, String> params, JsonObject user) {
        switch (name) {
            case "A_Interaction_index":
                return server.page(server.table("interactions"), params,
                        row -> "1".equals(params.get("state")) || mine(row, user));
            case "A_Interaction_del":
                return deleteOwn(server, "interactions", params.get("id"), user);
            case "A_Interaction_release": {
                JsonObject post = new JsonObject();
                post.addProperty("id", server.newId());
                post.addProperty("u_id", id(user));
                post.add("issuer", user.get("name"));
                post.add("head", user.get("head"));
                post.addProperty("content", decode(params.getOrDefault("content", "")));
                String pictures = "".equals(params.get("picture")) ? null : params.get("picture");
                post.addProperty("picture", pictures);
                post.addProperty("picture_pre", pictures);
                post.addProperty("comment_number", "0");
                post.addProperty("created_at", now());
                insertFirst(server.table("interactions"), post);
                return server.ok(JsonNull.INSTANCE);
            }
            case "A_Interaction_comment_list":
                return server.page(server.table("comments"), params,
                        row -> row.get("b_id").getAsString().equals(params.get("id")));
            case "A_Interaction_comment": {
                JsonObject post = BackendServer.find(server.table("interactions"), "id", params.get("b_id"));
                String text = decode(params.getOrDefault("comment", ""));
                if (post == null || text.trim().isEmpty()) {
                    return server.fail("评论失败");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", server.newId());
                comment.addProperty("b_id", params.get("b_id"));
                comment.addProperty("u_id", id(user));
                comment.add("issuer", user.get("name"));
                comment.add("head", user.get("head"));
                comment.addProperty("comment", text);
                comment.addProperty("time", now());
                insertFirst(server.table("comments"), comment);
                post.addProperty("comment_number", String.valueOf(Integer.parseInt(post.get("comment_number").getAsString()) + 1));
                return server.ok(new JsonPrimitive("发表成功"));
            }
            case "A_Interaction_comment_del": {
                JsonObject comment = BackendServer.find(server.table("comments"), "id", params.get("id"));
                String reply = deleteOwn(server, "comments", params.get("id"), user);
                JsonObject post = comment == null ? null
                        : BackendServer.find(server.table("interactions"), "id", comment.get("b_id").getAsString());
                if (post != null && reply.contains("\"error_code\":" + BackendServer.SUCCESS)) {
                    post.addProperty("comment_number", String.valueOf(Integer.parseInt(post.get("comment_number").getAsString()) - 1));
                }
                return reply;
            }
            case "loan":
                return save(server, "loans", LOAN_FIELDS, params, user, null);
            case "loan_edit":
                return save(server, "loans", LOAN_FIELDS, params, user, params.get("id"));
            case "loan_index":
                return server.page(server.table("loans"), params, row -> mine(row, user));
            case "loan_del":
                return deleteOwn(server, "loans", params.get("id"), user);
            case "subsidy":
                return save(server, "subsidies", SUBSIDY_FIELDS, params, user,
                        params.containsKey("state") ? null : params.get("id"));
            case "subsidy_list":
                return server.page(server.table("subsidies"), params, row -> mine(row, user));
            case "worker_list":
                return server.page(server.table("workers"), params, row -> mine(row, user));
            case "worker":
                return save(server, "workers", Arrays.asList("name", "tel", "sex", "head"), params, user,
                        "2".equals(params.get("state")) ? params.get("id") : null);
            case "worker_del": {
                for (String workerId : params.getOrDefault("id", "").split("/")) {
                    deleteOwn(server, "workers", workerId, user);
                }
                return server.ok(JsonNull.INSTANCE);
            }
            case "worker_create":
                return workerCreate(server, params, user);
            case "worker_index":
                return workerIndex(server, params, user);
            case "app_getuserinfo":
                return server.ok(profile(user));
            case "app_getuserinfo_edit":
                return editProfile(server, params, user);
            default:
                return null;
        }
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    /** Puts the row first, so the newest rows come first. */
    private static void insertFirst(JsonArray rows, JsonObject row) {
        rows.add(row);
        for (int i = rows.size() - 1; i > 0; i--) {
            rows.set(i, rows.get(i - 1));
        }
        rows.set(0, row);
    }

    private static String deleteOwn(BackendServer server, String table, String rowId, JsonObject user) {
        JsonArray rows = server.table(table);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (id(row).equals(rowId)) {
                if (!mine(row, user)) {
                    return server.fail("只能删除自己的记录");
                }
                rows.remove(i);
                return server.ok(JsonNull.INSTANCE);
            }
        }
        return server.fail("记录不存在");
    }

    /** Creates a row of the user's (rowId null) or changes the user's row rowId. */
    private static String save(BackendServer server, String table, List<String> fields, Map<String, String> params,
                               JsonObject user, String rowId) {
        JsonObject row;
        if (rowId == null) {
            row = new JsonObject();
            row.addProperty("id", server.newId());
            row.addProperty("u_id", id(user));
            row.addProperty("created_at", now());
            insertFirst(server.table(table), row);
        } else {
            row = BackendServer.find(server.table(table), "id", rowId);
            if (row == null || !mine(row, user)) {
                return server.fail("记录不存在");
            }
        }
        for (String field : fields) {
            if (params.containsKey(field)) {
                row.addProperty(field, params.get(field));
            }
        }
        row.addProperty("updated_at", now());
        return server.ok(JsonNull.INSTANCE);
    }

    private static String updateVersion(BackendServer server, String appVersion) {
        JsonObject version = server.db.getAsJsonObject("version").deepCopy();
        boolean newer = compareVersions(version.get("new_version").getAsString(), appVersion) > 0;
        version.addProperty("update", newer ? "Yes" : "No");
        return version.toString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String industry(BackendServer server, Map<String, String> params, JsonObject user) {
        JsonArray read = user != null && user.has("read") ? user.getAsJsonArray("read") : new JsonArray();
        for (JsonElement row : server.table("articles")) {
            row.getAsJsonObject().addProperty("read", read.contains(row.getAsJsonObject().get("id")) ? 1 : 2);
        }
        String category = params.get("category");
        return server.page(server.table("articles"), params,
                row -> row.get("difference").getAsString().equals(params.get("difference"))
                && ("3".equals(category) ? row.has("picture") : row.get("category").getAsString().equals(category)));
    }

    private static JsonObject item(JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("id", row.get("id"));
        item.add("name", row.get("name"));
        return item;
    }

    private static String workerArray(BackendServer server) {
        JsonArray bases = new JsonArray();
        for (JsonElement b : server.table("bases")) {
            JsonObject base = new JsonObject();
            base.add("base_name", item(b.getAsJsonObject()));
            JsonElement land = b.getAsJsonObject().get("land");
            JsonArray plots = new JsonArray();
            if (land.isJsonArray()) {
                land.getAsJsonArray().forEach(l -> plots.add(item(l.getAsJsonObject())));
            }
            base.add("massif", land.isJsonArray() ? plots : JsonNull.INSTANCE);
            bases.add(base);
        }
        JsonArray varieties = new JsonArray();
        for (JsonElement c : server.table("crops")) {
            JsonObject crop = new JsonObject();
            crop.add("varieties_name", item(c.getAsJsonObject()));
            JsonArray names = new JsonArray();
            c.getAsJsonObject().getAsJsonArray("varieties").forEach(v -> names.add(item(v.getAsJsonObject())));
            crop.add("varietie_n", names);
            varieties.add(crop);
        }
        JsonObject data = new JsonObject();
        data.add("base", bases);
        data.add("varieties", varieties);
        return server.ok(data);
    }

    private static JsonObject findIn(JsonArray parents, String childField, String childId) {
        for (JsonElement parent : parents) {
            JsonObject child = BackendServer.find(parent.getAsJsonObject().getAsJsonArray(childField), "id", childId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static String workerCreate(BackendServer server, Map<String, String> params, JsonObject user) {
        JsonObject base = BackendServer.find(server.table("bases"), "id", params.get("base_id"));
        JsonObject plot = findIn(server.table("bases"), "land", params.get("assif_id"));
        JsonObject crop = BackendServer.find(server.table("crops"), "id", params.get("product_varieties_id"));
        JsonObject variety = findIn(server.table("crops"), "varieties", params.get("product_name_id"));
        String[] range = params.getOrDefault("data", "").split("/");
        if (base == null || plot == null || crop == null || variety == null || range.length != 2) {
            return server.fail("报工信息不完整");
        }
        JsonArray workers = new JsonArray();
        for (String workerId : params.getOrDefault("worker_arr", "").split("/")) {
            JsonObject worker = BackendServer.find(server.table("workers"), "id", workerId);
            if (worker != null && mine(worker, user)) {
                workers.add(worker.deepCopy());
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", server.newId());
        report.addProperty("u_id", id(user));
        report.addProperty("time", now());
        JsonArray data = new JsonArray();
        data.add(range[0]);
        data.add(range[1]);
        report.add("data", data);
        report.add("base", base.get("name"));
        report.add("assif", plot.get("name"));
        report.add("product_varieties", crop.get("name"));
        report.add("product_name", variety.get("name"));
        for (String field : Arrays.asList("area", "worker_num", "collection", "price")) {
            report.addProperty(field, params.get(field));
        }
        report.add("worker_arr", workers);
        insertFirst(server.table("reports"), report);
        return server.ok(JsonNull.INSTANCE);
    }

    /** Reports whose harvest days overlap the range, both ends in seconds. */
    private static String workerIndex(BackendServer server, Map<String, String> params, JsonObject user) {
        long from = Long.parseLong(params.getOrDefault("data_start", "0")) * 1000;
        long to = Long.parseLong(params.getOrDefault("data_end", String.valueOf(Long.MAX_VALUE / 1000))) * 1000;
        return server.page(server.table("reports"), params, row -> mine(row, user)
                && row.getAsJsonArray("data").get(0).getAsLong() <= to
                && row.getAsJsonArray("data").get(1).getAsLong() >= from);
    }

    private static String workList(BackendServer server, Map<String, String> params) {
        String state = params.get("state");
        String listState = params.get("list_state");
        if (state != null) {
            return server.page(server.table("workorders"), params, row -> row.get("state").getAsString().equals(state));
        }
        String reply = server.page(server.table("workorders"), params, row -> "4".equals(listState)
                ? row.get("state").getAsInt() >= 4 : row.get("state").getAsString().equals(listState));
        JsonObject envelope = com.google.gson.JsonParser.parseString(reply).getAsJsonObject();
        JsonObject wrapped = new JsonObject();
        wrapped.add("data", envelope.get("data"));
        return server.envelope(envelope.get("error_code").getAsInt(), envelope.get("message").getAsString(), wrapped);
    }

    /** Moves a work order on: 2 started, 3 completed with its actual area, 4 passed or 5 failed. */
    private static String workListSup(BackendServer server, Map<String, String> params, JsonObject user) {
        JsonObject order = BackendServer.find(server.table("workorders"), "id", params.get("id"));
        int next = Integer.parseInt(params.getOrDefault("state", "0"));
        if (order == null || next < 2 || next > 5 || order.get("state").getAsInt() != Math.min(next - 1, 3)) {
            return server.fail("工单状态已变化，请刷新");
        }
        JsonObject list = order.getAsJsonObject("list");
        String who = user == null ? "" : user.get("name").getAsString();
        if (next == 2) {
            order.addProperty("actual_start_time", now());
            list.addProperty("actual_start_time", now());
            list.addProperty("executor_name", who);
        } else if (next == 3) {
            order.addProperty("actual_end_time", now());
            list.addProperty("actual_end_time", now());
            order.addProperty("actual_area", params.get("actual_area"));
            list.addProperty("actual_area", params.get("actual_area"));
        } else {
            order.addProperty("actual_check_time", now());
            list.addProperty("acceptor_name", who);
        }
        order.addProperty("state", next);
        return server.ok(JsonNull.INSTANCE);
    }

    /** Sums the cost and income entries, per item and in all, within the range given in seconds. */
    private static String costBenefit(BackendServer server, Map<String, String> params) {
        long from = Long.parseLong(params.getOrDefault("data_state", "0")) * 1000;
        long to = params.containsKey("data_end") ? Long.parseLong(params.get("data_end")) * 1000 + 86_399_000
                : Long.MAX_VALUE;
        JsonObject data = new JsonObject();
        double cost = sumInto(data, "expenditure", server.table("costs"), from, to);
        double income = sumInto(data, "income", server.table("incomes"), from, to);
        double area = server.db.get("planted_area").getAsDouble();
        data.addProperty("costPrice", cost);
        data.addProperty("benefitPrice", income);
        data.addProperty("unit_cost_a", String.format(Locale.US, "%.2f", cost / area));
        data.addProperty("unit_cost_b", String.format(Locale.US, "%.2f", income / area));
        return server.ok(data);
    }

    private static double sumInto(JsonObject data, String field, JsonArray entries, long from, long to) {
        Map<String, Double> byName = new TreeMap<>();
        double total = 0;
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            long time = entry.get("time").getAsLong();
            if (time >= from && time <= to) {
                byName.merge(entry.get("name").getAsString(), entry.get("value").getAsDouble(), Double::sum);
                total += entry.get("value").getAsDouble();
            }
        }
        JsonArray items = new JsonArray();
        byName.forEach((name, value) -> {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            item.addProperty("value", value);
            items.add(item);
        });
        data.add(field, items);
        return total;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.remove("read");
        return profile;
    }

    private static String editProfile(BackendServer server, Map<String, String> params, JsonObject user) {
        if (!id(user).equals(params.get("id"))) {
            return server.fail("只能修改自己的资料");
        }
        if (params.containsKey("x_password")) {
            if (!user.get("password").getAsString().equals(params.get("y_password"))) {
                return server.fail("原密码错误");
            }
            user.addProperty("password", params.get("x_password"));
        }
        if (params.containsKey("head")) {
            user.addProperty("head", params.get("head"));
        }
        return server.ok(JsonNull.INSTANCE);
    }
}
