"""Stand-in for the app's three servers, which can't be had here: its backend (ApiService), the OTP
and message service (RetrofitInstance) and the UPI payment gateway (PaymentInterface). One local
server, state in memory. It sends no SMS and takes no payment: an OTP is read, and an order is
marked paid or failed, only through the /test/ calls that tests make.

    python3 stubs/server.py [PORT]      (default 8080, on 127.0.0.1)
"""
import json, random, sys, uuid
from datetime import date
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

DATA = {"version": "1.0", "whatsapp": "+910000000000", "upi": "garuda@upi", "sys": "upi",
        "commission": "5", "message": "Bets close at each game's closing time. Winnings go to the wallet.",
        "youtube": "https://video.example/how-to-play"}
GAMES = [{"id": "1", "name": "Morning", "time_from": "09:00", "time_to": "11:00"},
         {"id": "2", "name": "Evening", "time_from": "17:00", "time_to": "19:00"}]
RESULTS = [{"name": "Morning", "date": "2026-11-30", "result": "27"},
           {"name": "Evening", "date": "2026-12-14", "result": "81"},
           {"name": "Morning", "date": "2026-12-15", "result": "05"}]
users, wallet, history, bets, sessions, orders, added = {}, {}, {}, [], {}, {}, set()


def res(ok, message):
    return {"res": "success" if ok else "failed", "message": str(message)}


def credit(pid, amount, kind):
    wallet[pid] += amount
    history[pid].append({"date": str(date.today()), "amount": str(amount), "type": kind})


def login(f):
    user = users.get(f["mobile"])
    return {"res": "success", "data": [user]} if user else {"res": "Not registered", "data": []}


def register(f):
    s = sessions.get(f["f_id"])
    if not s or not s["verified"] or s["mobile"] != f["mobile"]:
        return {"res": "OTP not verified", "data": []}
    if f["mobile"] in users:
        return {"res": "Already registered", "data": []}
    pid = str(len(users) + 1)
    users[f["mobile"]] = {"pId": pid, "pFName": f["name"], "pMobile": f["mobile"], "ref": f.get("ref_id", "")}
    wallet[pid], history[pid] = 0, []
    return login(f)


def balance(f):
    return res(f["p_id"] in wallet, wallet.get(f["p_id"], "No such user"))


def addmoney(f):
    pid, amount = f["p_id"], int(f["amount"])
    if pid not in wallet or amount <= 0:
        return res(False, "Invalid request")
    if f["transaction_id"] in added:
        return res(False, "Already added")
    added.add(f["transaction_id"])
    credit(pid, amount, "Add money")
    return res(True, "Money added")


def withdraw(f):
    pid, amount = f["p_id"], int(f["amount"])
    if pid not in wallet or not 0 < amount <= wallet[pid]:
        return res(False, "Insufficient Balance")
    credit(pid, -amount, "Withdraw to " + f["acc_no"])
    return res(True, "Withdrawal requested")


def gameplay(body):
    placed = body.get("data") or []
    pid = placed[0]["pId"] if placed else None
    total = sum(int(b["amount"]) for b in placed)
    if pid not in wallet or any(b["pId"] != pid or int(b["amount"]) <= 0 for b in placed):
        return res(False, "Invalid bet")
    if total > wallet[pid]:
        return res(False, "Insufficient Balance")
    credit(pid, -total, "Bet")
    bets.extend(dict(b, date=str(date.today())) for b in placed)
    return res(True, "Bet placed on %d numbers" % len(placed))


def commission(f):
    referred = {u["pId"] for u in users.values() if u["ref"] == f["p_id"]}
    total = sum(int(b["amount"]) for b in bets if b["pId"] in referred)
    return res(True, total * int(DATA["commission"]) // 100)


def sendotp(f):
    if not f.get("mobile"):
        return {"Status": "Error", "Details": "Invalid mobile"}
    sid = str(uuid.uuid4())
    sessions[sid] = {"mobile": f["mobile"], "otp": "%06d" % random.randrange(10 ** 6), "verified": False}
    return {"Status": "Success", "Details": sid}


def verifyotp(f):
    s = sessions.get(f.get("session_id"))
    if not s or s["otp"] != f.get("otp"):
        return {"Status": "Error", "Details": "OTP Mismatch"}
    s["verified"] = True
    return {"Status": "Success", "Details": f["session_id"]}


def create_order(f):
    if f["order_id"] in orders or int(f["amount"]) <= 0:
        return {"status": False, "message": "Invalid order", "result": None}
    orders[f["order_id"]] = {"amount": f["amount"], "state": "Pending", "date": str(date.today())}
    return {"status": True, "message": "Order Created",
            "result": {"orderId": f["order_id"], "payment_url": f"{BASE}pay/{f['order_id']}"}}


def order_status(f):
    o = orders.get(f["order_id"])
    if not o:
        return {"status": False, "message": "Order not found", "result": None}
    return {"status": True, "message": "Transaction " + o["state"],
            "result": {"amount": o["amount"], "date": o["date"], "orderId": f["order_id"],
                       "txnStatus": o["state"].upper(), "utr": o.get("utr", "")}}


def pay(f):
    """A test's own call: marks an order paid ("Successfully") or "Failed"."""
    orders[f["order_id"]].update(state=f["state"], utr=str(random.randrange(10 ** 12)))
    return {"status": True}


ROUTES = {
    "/login": login, "/register": register, "/wallet_check": balance, "/wallet_check_withdrawal": balance,
    "/appcheck": lambda f: res(True, DATA["version"]), "/change_sys": lambda f: res(True, DATA["sys"]),
    "/upi": lambda f: res(True, DATA["upi"]), "/whatsapp": lambda f: {"number": DATA["whatsapp"]},
    "/latest_result": lambda f: RESULTS[-1:], "/home_result": lambda f: RESULTS[::-1],
    "/r_history": lambda f: [r for r in RESULTS if r["date"].startswith("%s-%02d" % (f["year"], int(f["month"])))],
    "/play_game": lambda f: GAMES, "/addmoney": addmoney, "/withdraw": withdraw, "/gameplay": gameplay,
    "/wallet_history": lambda f: history.get(f["p_id"], []), "/commission": commission,
    "/playgame_history": lambda f: [b for b in bets if (b["pId"], b["date"], b["gId"]) == (f["p_id"], f["date"], f["g_id"])],
    "/otp/send": sendotp, "/otp/verify": verifyotp,
    "/message": lambda f: {"message": DATA["message"], "youtube": DATA["youtube"]},
    "/create-order": create_order, "/check-order-status": order_status,
    "/test/otp": lambda f: {"otp": [s["otp"] for s in sessions.values() if s["mobile"] == f["mobile"]][-1]},
    "/test/pay": pay,
    "/test/data": lambda f: DATA.update(f) or DATA,
}


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        url = urlsplit(self.path)
        route = ROUTES.get(url.path)
        if route is None:
            return self.send_error(404)
        form = dict(parse_qsl(url.query))
        if body and self.headers.get("Content-Type", "").startswith("application/json"):
            form = json.loads(body)
        elif body:
            form.update(parse_qsl(body.decode()))
        try:
            out = json.dumps(route(form)).encode()
        except (KeyError, ValueError) as e:
            return self.send_error(400, "Bad request: %s" % e)
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", 0))))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    BASE = "http://127.0.0.1:%d/" % port
    print("stand-in server on " + BASE, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
