#!/usr/bin/env python3
"""Stand-in server for the app's school services: a stand-in, not the real thing.

The school's HTTP services (and, from the chat work on, its message server) cannot be had, so this
one process answers in their place. It serves every Action/method that a request class of the app
names, from stubs/data.json, and keeps what the requests change in memory, so a later read shows
it. Python 3 standard library only.

    python3 stubs/server.py [--http-port 80] [--data stubs/data.json]

The URL form is the app's own: http://<host>/xxt-im-httpservices/<Action>?method=<method>, with
the parameters as multipart fields. Every reply is {"retstate": {"retcode", "retmsg"}, ...}.
"""
import argparse
import email.parser
import email.policy
import json
import os
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
BASE = "/xxt-im-httpservices/"


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def ok(msg="成功", **fields):
    return dict(retstate={"retcode": "00", "retmsg": msg}, **fields)


def fail(msg, code="01"):
    return {"retstate": {"retcode": code, "retmsg": msg}}


class State:
    """The school's data, loaded from data.json and changed in memory by the requests."""

    def __init__(self, data, host):
        self.lock = threading.RLock()
        self.host = host
        self.accounts = {a["userid"]: a for a in data["accounts"]}
        self.students = {s["studentid"]: s for s in data["students"]}
        self.quns = {c["qunid"]: dict(c, quntype="0") for c in data["classes"]}
        self.data = data
        self.shields = set()      # (viewer, qunid, member): the viewer blocks that member
        self.uploads = {}         # file name -> (content type, bytes)
        self.sent_sms = []        # what the SMS gateway would have been handed
        self.log = []             # every call, for a run to look at

    def url(self, path):
        return "http://%s/%s" % (self.host, path.lstrip("/"))

    def member_row(self, viewer, qun, member):
        acct = self.accounts[member["userid"]]
        row = {
            "xxcode": qun.get("xxcode", ""), "classno": qun.get("classno", ""),
            "qunid": qun["qunid"], "qunname": qun["qunname"], "quntype": qun["quntype"],
            "url": acct.get("photo", ""), "shutup": member.get("shutup", "0"),
            "qunshielded": "1" if (viewer, qun["qunid"], acct["userid"]) in self.shields else "0",
            "qunuserid": acct["userid"], "qunusername": acct["name"], "sex": acct.get("sex", "0"),
            "handle": "", "master": member.get("master", "0"), "status": "1",
        }
        if len(acct["userid"]) >= 11:
            row["identify"] = acct.get("identify", "0")
        return row

    def qun_rows(self, viewer, temp):
        """Every member row of every group the viewer is in: class groups or temporary ones."""
        rows = []
        for qun in self.quns.values():
            if (qun["quntype"] == "2") != temp:
                continue
            if any(m["userid"] == viewer for m in qun["members"]):
                rows += [self.member_row(viewer, qun, m) for m in qun["members"]]
        return rows


HANDLERS = {}


def action(name, method):
    def register(fn):
        HANDLERS[(name, method)] = fn
        return fn
    return register


@action("LoginAction", "login")
def login(state, p, files):
    acct = state.accounts.get(p.get("p_userid", ""))
    if acct is None or acct["password"] != p.get("p_password"):
        return fail("帐号或密码错误")
    reply = ok("登录成功", systemtime=now(), ofno=str(state.data["xmpp_port"]),
               receivivetype=acct.get("receivetype", "0"), userid=acct["userid"],
               mobile=acct.get("mobile", acct["userid"]), xxcode=acct.get("xxcode", ""),
               qunlist=state.qun_rows(acct["userid"], False))
    if acct["role"] == "parent":
        reply["studentlist"] = [state.students[s] for s in acct.get("children", [])]
    return reply


@action("LoginAction", "findPassword")
def find_password(state, p, files):
    mobile = p.get("p_usermobile", "")
    for acct in state.accounts.values():
        if acct["role"] == p.get("p_identity") and acct.get("mobile", acct["userid"]) == mobile:
            state.sent_sms.append({"to": mobile, "content": "您的密码是" + acct["password"]})
            return ok("密码已发送到您的手机")
    return fail("该手机号没有注册")


@action("LoginAction", "versiongoup")
def versiongoup(state, p, files):
    return ok(systemtime=now(), qunlist=state.qun_rows(p.get("p_userid", ""), False))


@action("LoginAction", "gettempqunbyuserid")
def temp_quns(state, p, files):
    return ok(qunlist=state.qun_rows(p.get("p_userid", ""), True))


@action("SoftVersionAction", "softUpdate")
def soft_update(state, p, files):
    return ok(**state.data["version"])


class HttpHandler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    state = None

    def log_message(self, fmt, *args):
        sys.stderr.write("http: " + fmt % args + "\n")

    def reply(self, status, body, ctype="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def form(self):
        """The multipart fields as text, and the file parts as (name, bytes)."""
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        ctype = self.headers.get("Content-Type", "")
        fields, files = {}, {}
        if ctype.startswith("multipart/"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_filename():
                    files[name] = (part.get_filename(), data)
                else:
                    fields[name] = data.decode(part.get_content_charset() or "utf-8")
        return fields, files

    def do_GET(self):
        self.serve_file()

    def do_POST(self):
        url = urlsplit(self.path)
        if not url.path.startswith(BASE):
            return self.serve_file()
        name = url.path[len(BASE):]
        method = parse_qs(url.query).get("method", [""])[0]
        fields, files = self.form()
        handler = HANDLERS.get((name, method))
        with self.state.lock:
            self.state.log.append({"action": name, "method": method, "params": fields})
            result = handler(self.state, fields, files) if handler else None
        if result is None:
            return self.reply(404, b"no such service")
        self.reply(200, json.dumps(result, ensure_ascii=False).encode("utf-8"))

    def serve_file(self):
        name = urlsplit(self.path).path.rsplit("/", 1)[-1]
        with self.state.lock:
            stored = self.state.uploads.get(name)
        if stored is None:
            return self.reply(404, b"not found", "text/plain")
        self.reply(200, stored[1], stored[0])


def main():
    args = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    args.add_argument("--http-port", type=int, default=80)
    args.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args.add_argument("--host", default="www.school-portal.example")
    opts = args.parse_args()
    with open(opts.data, encoding="utf-8") as f:
        state = State(json.load(f), opts.host)
    HttpHandler.state = state
    http = ThreadingHTTPServer(("127.0.0.1", opts.http_port), HttpHandler)
    http.daemon_threads = True
    print("stand-in server ready: http %d" % opts.http_port, flush=True)
    try:
        http.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
