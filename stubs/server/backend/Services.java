// Stand-in for the app's back end (not the real one): the outside data services (vehicle
// valuation, VIN, violations, maintenance, insurance, personal risk, OCR) answered from the
// "vehicleData"/"ocr" sections of stubs/server/data.json, and the amounts computed from requests
// (repayment plans, loan forecast), plus a minimal PDF writer for contract previews.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Services {

    /** Outcome of one data-service call: statusCode "1" with data, or "0" with a message. */
    static class Result {
        final boolean ok;
        final String msg;
        final JsonElement data;

        Result(boolean ok, String msg, JsonElement data) {
            this.ok = ok;
            this.msg = msg;
            this.data = data;
        }
    }

    private final JsonObject data;

    Services(JsonObject data) {
        this.data = data;
    }

    private JsonObject vehicle(String section) {
        JsonObject v = data.getAsJsonObject("vehicleData");
        return v.has(section) ? v.getAsJsonObject(section) : new JsonObject();
    }

    static Result fail(String msg) {
        return new Result(false, msg, null);
    }

    /** Runs the service named by interfaceCode with the given parameters. */
    Result execute(String code, JsonObject p) {
        switch (code) {
            case "vin": {
                String vin = str(p, "vin");
                if (!vehicle("vin").has(vin)) return fail("未查询到该VIN对应车型");
                JsonArray out = new JsonArray();
                for (JsonElement id : vehicle("vin").getAsJsonArray(vin)) {
                    JsonObject m = model(id.getAsString());
                    if (m == null) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("modelId", str(m, "modelId"));
                    o.addProperty("modelName", str(m, "modelName"));
                    o.addProperty("modelYear", str(m, "modelYear"));
                    out.add(o);
                }
                return new Result(true, "查询成功", out);
            }
            case "vehicleValuation":
                return valuation(str(p, "modelId"), str(p, "regDate"), str(p, "miles"));
            case "vehicleViolation": {
                String plate = str(p, "plateNumber");
                if (!vehicle("violation").has(plate)) return fail("未查询到该车辆信息");
                JsonObject held = vehicle("violation").getAsJsonObject(plate);
                String vin = str(p, "vin");
                if (!vin.isEmpty() && !vin.equalsIgnoreCase(str(held, "vin"))) return fail("车架号与车牌号不匹配");
                return new Result(true, "查询成功", held.getAsJsonArray("records"));
            }
            case "maintenance":
            case "vehicleInsurance": {
                JsonObject held = vehicle(code.equals("maintenance") ? "maintenance" : "insurance");
                String vin = str(p, "vin");
                if (!held.has(vin)) return fail(code.equals("maintenance") ? "未查询到该车辆维保记录" : "未查询到该车辆出险记录");
                return new Result(true, "查询成功", held.get(vin));
            }
            case "personalRisk": {
                String card = str(p, "idCard");
                if (!vehicle("personRisk").has(card)) return fail("未查询到该人员信息");
                JsonObject o = new JsonObject();
                o.addProperty("result", vehicle("personRisk").get(card).getAsString());
                return new Result(true, "查询成功", o);
            }
            default:
                return fail("服务不存在");
        }
    }

    /** Face comparison for the video sign: held per customer ID number; unknown customers fail. */
    boolean faceMatches(String cardNo, String portrait) {
        JsonObject faces = vehicle("faceCheck");
        // The portrait is only checked for being non-null and non-empty, and its content is never
        // looked at: the answer is the flag held for the ID number. A face comparison would
        // instead compare the picture itself.
        return portrait != null && !portrait.isEmpty() && faces.has(cardNo) && faces.get(cardNo).getAsBoolean();
    }

    String personRisk(String cardNo) {
        JsonObject r = vehicle("personRisk");
        return r.has(cardNo) ? r.get(cardNo).getAsString() : null;
    }

    /** OCR result held for the interface code (and ID side); a missing image or kind fails. */
    JsonObject ocr(String code, String side, String image) {
        JsonObject o = data.getAsJsonObject("ocr");
        String key = side == null || side.isEmpty() ? code : code + ":" + side;
        // The image is only checked for being present, and its content is never read, so every
        // image of the same kind and side gets the same held result. An OCR service would instead
        // read the text from the picture it is given.
        if (image == null || image.isEmpty() || !o.has(key)) return null;
        return o.getAsJsonObject(key);
    }

    JsonObject model(String modelId) {
        for (JsonElement b : data.getAsJsonArray("brands"))
            for (JsonElement s : b.getAsJsonObject().getAsJsonArray("series"))
                for (JsonElement m : s.getAsJsonObject().getAsJsonArray("models"))
                    if (str(m.getAsJsonObject(), "modelId").equals(modelId)) return m.getAsJsonObject();
        return null;
    }

    /**
     * Used-car valuation in 万元: the guide price depreciated by 15 % a year since registration
     * and 2 % per 10 000 km (at most 50 %), then spread over the condition levels.
     */
    Result valuation(String modelId, String regDate, String miles) {
        JsonObject m = model(modelId);
        if (m == null || !vehicle("valuation").has(modelId)) return fail("暂无该车型估值数据");
        YearMonth reg;
        double km;
        try {
            reg = YearMonth.parse(regDate.length() > 7 ? regDate.substring(0, 7) : regDate);
            km = Double.parseDouble(miles);
        } catch (Exception e) {
            return fail("上牌日期或行驶里程格式错误");
        }
        if (reg.isAfter(YearMonth.now())) return fail("上牌日期不能晚于当前日期");
        if (reg.getYear() < Integer.parseInt(str(m, "modelYear")) - 1) return fail("上牌日期早于车型年款");
        if (km < 0) return fail("行驶里程不能为负数");
        double guide = m.get("modelPrice").getAsDouble();
        double years = (YearMonth.now().getYear() * 12 + YearMonth.now().getMonthValue() - reg.getYear() * 12 - reg.getMonthValue()) / 12.0;
        double eval = guide * Math.pow(0.85, years) * Math.max(0.5, 1 - 0.02 * km);
        JsonObject o = new JsonObject();
        o.addProperty("vehicleName", str(m, "modelName"));
        o.addProperty("listPrice", fmt(guide));
        o.addProperty("emissionStandard", str(vehicle("valuation").getAsJsonObject(modelId), "emissionStandard"));
        o.addProperty("status", "正常");
        o.addProperty("evalPrice", round(eval));
        o.addProperty("dealerBuyPrice", round(eval * 0.95));
        o.addProperty("lowPrice", round(eval * 0.88));
        o.addProperty("goodPrice", round(eval * 0.92));
        o.addProperty("individualPrice", round(eval * 0.97));
        o.addProperty("dealerPrice", round(eval * 1.08));
        o.addProperty("highPrice", round(eval * 1.1));
        return new Result(true, "查询成功", o);
    }

    /** Equal-instalment (等额本息) schedule: one {capital, interest, total} per period. */
    static List<double[]> schedule(double principal, double monthRate, int n) {
        List<double[]> rows = new ArrayList<>();
        double pay = monthRate == 0 ? principal / n
                : principal * monthRate * Math.pow(1 + monthRate, n) / (Math.pow(1 + monthRate, n) - 1);
        double left = principal;
        for (int i = 1; i <= n; i++) {
            double interest = left * monthRate;
            double capital = i == n ? left : pay - interest;
            left -= capital;
            rows.add(new double[]{capital, interest, capital + interest, Math.max(left, 0)});
        }
        return rows;
    }

    /**
     * Financing calculation from a flat form map (order_ ids): vehicle price less down payment,
     * plus the extras the form melts into the loan; principalOverride replaces the computed
     * amount (an approval's adjusted credit line). Throws with a message the app shows.
     */
    Map<String, Object> finance(Map<String, Object> f, JsonObject product, Double principalOverride) {
        double price = num(f, "order_vehiclePrice", "车辆价格");
        double ratio = num(f, "order_downpayRatio", "首付比例");
        double rate = num(f, "order_monthInterestRate", "月利率");
        int n = (int) num(f, "order_totalPeriods", "融资期数");
        if (price <= 0 || ratio < 0 || ratio >= 100 || n <= 0 || rate < 0) throw new Store.BizError(500, "融资信息填写有误");
        if (product != null) {
            if (price < product.get("vehiclePriceLow").getAsDouble() || price > product.get("vehiclePriceHigh").getAsDouble())
                throw new Store.BizError(500, "车辆价格需在" + product.get("vehiclePriceLow").getAsInt() + "-" + product.get("vehiclePriceHigh").getAsInt() + "元之间");
            if (ratio < product.get("downpayStartRate").getAsDouble() || ratio > product.get("downpayEndRate").getAsDouble())
                throw new Store.BizError(500, "首付比例需在" + product.get("downpayStartRate").getAsDouble() + "%-" + product.get("downpayEndRate").getAsDouble() + "%之间");
            if (rate < product.get("interestRateLow").getAsDouble() || rate > product.get("interestRateHigh").getAsDouble())
                throw new Store.BizError(500, "月利率需在" + product.get("interestRateLow").getAsDouble() + "%-" + product.get("interestRateHigh").getAsDouble() + "%之间");
            if (!("," + str(product, "periods") + ",").contains("," + n + ","))
                throw new Store.BizError(500, "该产品不支持" + n + "期");
        }
        double down = price * ratio / 100;
        double principal = price - down;
        if ("1".equals(Store.s(f.get("order_MeltPremium")))) principal += opt(f, "order_premium");
        if ("1".equals(Store.s(f.get("order_MeltPurchaseTax")))) principal += opt(f, "order_purchaseTax");
        for (String k : f.keySet())
            if (k.startsWith("order_melt") && "1".equals(Store.s(f.get(k)))) principal += opt(f, "order_" + k.substring(10));
        if (principalOverride != null) principal = principalOverride;
        LocalDate first;
        try {
            first = LocalDate.parse(Store.s(f.get("order_repayDate")));
        } catch (Exception e) {
            first = LocalDate.now().plusMonths(1);
        }
        List<double[]> rows = schedule(principal, rate / 100, n);
        List<Map<String, Object>> list = new ArrayList<>();
        double interestAll = 0;
        for (int i = 0; i < rows.size(); i++) {
            double[] r = rows.get(i);
            interestAll += r[1];
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("期数", String.valueOf(i + 1));
            row.put("应还日期", first.plusMonths(i).format(DateTimeFormatter.ISO_LOCAL_DATE));
            row.put("当期应还本金", fmt(r[0]));
            row.put("当期应还利息", fmt(r[1]));
            row.put("应付本金", fmt(r[0]));
            row.put("应付利息", fmt(r[1]));
            row.put("应付租金", fmt(r[2]));
            row.put("期末本金", fmt(r[3]));
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("financingAmount", fmt(principal));
        out.put("downpayAmount", fmt(down));
        out.put("monthRepayAmount", fmt(rows.get(0)[2]));
        out.put("totalInterest", fmt(interestAll));
        out.put("repayTotal", fmt(principal + interestAll));
        out.put("totalPeriods", String.valueOf(n));
        out.put("repayList", list);
        return out;
    }

    /** Loan calculator (分期 loanType 1 on the new-car price, 抵押 loanType 2 on the valuation). */
    Map<String, Object> loanForecast(JsonObject b) {
        JsonObject m = model(str(b, "modelId"));
        if (m == null) throw new Store.BizError(500, "未找到该车型");
        if (str(b, "cityId").isEmpty()) throw new Store.BizError(500, "请选择城市");
        int terms;
        try {
            terms = Integer.parseInt(str(b, "terms"));
        } catch (Exception e) {
            throw new Store.BizError(500, "请选择贷款期数");
        }
        double price = m.get("modelPrice").getAsDouble() * 10000;
        if (b.has("loanType") && b.get("loanType").getAsInt() == 2) {
            Result v = valuation(str(b, "modelId"), str(b, "vehicleLicenseDate"), str(b, "mileage"));
            if (!v.ok) throw new Store.BizError(500, v.msg);
            price = v.data.getAsJsonObject().get("evalPrice").getAsDouble() * 10000;
        }
        double ratio = b.has("downPaymentRatio") ? b.get("downPaymentRatio").getAsDouble() : 0;
        double rate = b.has("monthlyInterestRate") ? b.get("monthlyInterestRate").getAsDouble() : 0;
        double down = price * ratio;
        List<Map<String, Object>> termList = new ArrayList<>();
        double pay = 0, interest = 0;
        for (double[] r : schedule(price - down, rate, terms)) {
            pay += r[2];
            interest += r[1];
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("monthlyPrice", fmt(r[2]));
            t.put("originPrice", fmt(r[0]));
            t.put("monthlyRatePrice", fmt(r[1]));
            termList.add(t);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalPrice", fmt(price));
        out.put("downPaymentAmount", fmt(down));
        out.put("totalPayAmount", fmt(pay + down));
        out.put("totalRateAmount", fmt(interest));
        out.put("terms", terms);
        out.put("termList", termList);
        return out;
    }

    private static double num(Map<String, Object> f, String key, String name) {
        try {
            return Double.parseDouble(Store.s(f.get(key)));
        } catch (Exception e) {
            throw new Store.BizError(500, "请先填写" + name);
        }
    }

    private static double opt(Map<String, Object> f, String key) {
        try {
            return Double.parseDouble(Store.s(f.get(key)));
        } catch (Exception e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A one-page PDF with the given lines (printable ASCII only; other characters become '?'). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '\n");
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
