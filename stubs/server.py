#!/usr/bin/env python3
"""Stand-in server for the app's school services: a stand-in, not the real thing.

The school's HTTP services and its message server cannot be had, so this one process answers in
their place. It serves every Action/method that a request class of the app
names, from stubs/data.json, and keeps what the requests change in memory, so a later read shows
it. Python 3 standard library only.

    python3 stubs/server.py [--http-port 80] [--data stubs/data.json]

The URL form is the app's own: http://<host>/xxt-im-httpservices/<Action>?method=<method>, with
the parameters as multipart fields. Every reply is {"retstate": {"retcode", "retmsg"}, ...}.
"""
import argparse
import base64
import datetime
import email.parser
import email.policy
import json
import os
import socket
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from xml.parsers import expat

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
        self.quns.update({t["qunid"]: dict(t, quntype="2") for t in data.get("temp_groups", [])})
        self.data = data
        self.shields = set()      # (viewer, qunid, member): the viewer blocks that member
        self.uploads = {}         # file name -> (content type, bytes)
        self.sent_sms = []        # what the SMS gateway would have been handed
        self.sms_gateway_up = True
        self.questions = [dict(q, date=stamp(q["daysago"])) for q in data["questions"]]
        self.replies = [dict(r, replyid="r%d" % i, date=stamp(r["daysago"]))
                        for i, r in enumerate(data["replies"])]
        self.feedback = []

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

    def qun_rows(self, viewer, only_temp=False):
        """Every member row of every group the viewer is in (or of its temporary groups only)."""
        rows = []
        for qun in self.quns.values():
            if only_temp and qun["quntype"] != "2":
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
               qunlist=state.qun_rows(acct["userid"]))
    if acct["role"] == "parent":
        reply["studentlist"] = [state.students[s] for s in acct.get("children", [])]
    return reply


@action("LoginAction", "findPassword")
def find_password(state, p, files):
    mobile = p.get("p_usermobile", "")
    for acct in state.accounts.values():
        if acct["role"] == p.get("p_identity") and acct.get("mobile", acct["userid"]) == mobile:
            state.sent_sms.append({"to": mobile, "content": "您的密码是" + acct["password"]})
            print("sms to %s: 您的密码是%s" % (mobile, acct["password"]), flush=True)
            return ok("密码已发送到您的手机")
    return fail("该手机号没有注册")


@action("LoginAction", "versiongoup")
def versiongoup(state, p, files):
    return ok(systemtime=now(), qunlist=state.qun_rows(p.get("p_userid", "")))


@action("LoginAction", "gettempqunbyuserid")
def temp_quns(state, p, files):
    return ok(qunlist=state.qun_rows(p.get("p_userid", ""), only_temp=True))


@action("SoftVersionAction", "softUpdate")
def soft_update(state, p, files):
    return ok(**state.data["version"])


@action("InstantMessengerAction", "sendMsg")
def send_msg(state, p, files):
    """The HTTP way of a one-to-one message: handed on through the message server."""
    sender, receiver = p.get("p_userid", ""), p.get("p_recevier", "")
    if receiver not in state.accounts:
        return fail("接收人不存在")
    state.hub.deliver(receiver, message("%s@%s/Smack" % (sender, DOMAIN),
                                        "%s@%s" % (receiver, DOMAIN), p.get("p_msgcontent", "")))
    return ok("发送成功")


@action("FileUpAction", "saveImage")
def save_image(state, p, files):
    if "file" not in files:
        return fail("没有上传文件")
    filename, data = files["file"]
    name = uuid.uuid4().hex[:12] + "_" + os.path.basename(filename)
    ctype = "image/png" if name.lower().endswith(".png") else "image/jpeg"
    state.uploads[name] = (ctype, data)
    if p.get("p_type") == "0" and p.get("p_userid") in state.accounts:
        state.accounts[p["p_userid"]]["photo"] = state.url("files/" + name)
    return ok("上传成功", url=state.url("files/" + name))


def temp_qun(state, qunid):
    qun = state.quns.get(qunid)
    return qun if qun is not None and qun["quntype"] == "2" else None


@action("InstantMessengerAction", "delTempGroup")
def del_temp_group(state, p, files):
    user, qun = p.get("p_userid", ""), temp_qun(state, p.get("p_tempqunid", ""))
    if qun is None:
        return fail("该群不存在")
    if not any(m["userid"] == user and m.get("master") == "1" for m in qun["members"]):
        return fail("只有群主可以解散该群")
    del state.quns[qun["qunid"]]
    for m in qun["members"]:
        if m["userid"] != user:
            state.hub.push(m["userid"], "god:delqun:" + qun["qunid"])
    return ok("解散成功")


@action("InstantMessengerAction", "quitTempGroup")
def quit_temp_group(state, p, files):
    user, qun = p.get("p_userid", ""), temp_qun(state, p.get("p_tempqunid", ""))
    if qun is None or not any(m["userid"] == user for m in qun["members"]):
        return fail("您不在该群中")
    qun["members"] = [m for m in qun["members"] if m["userid"] != user]
    for m in qun["members"]:
        state.hub.push(m["userid"], "god:updatealltempqun")
    return ok("退群成功")


def member_of(qun, user):
    return next((m for m in qun["members"] if m["userid"] == user), None) if qun else None


def push_all(state, qun, command):
    for m in qun["members"]:
        state.hub.push(m["userid"], command)


@action("InstantMessengerAction", "addTempGroup")
def add_temp_group(state, p, files):
    user, name = p.get("p_userid", ""), p.get("p_tempqunname", "").strip()
    if user not in state.accounts or not name:
        return dict(fail("群名称不能为空"), qunid="")
    qunid = "tg" + uuid.uuid4().hex[:8]
    acct = state.accounts[user]
    state.quns[qunid] = {"qunid": qunid, "qunname": name, "quntype": "2",
                         "xxcode": acct.get("xxcode", ""), "classno": "",
                         "members": [{"userid": user, "master": "1"}]}
    return ok("创建成功", qunid=qunid)


@action("InstantMessengerAction", "addUserToTempGroup")
def add_user_to_temp_group(state, p, files):
    """The ids sent are the group's whole member set besides the master."""
    admin, qun = p.get("p_adminid", ""), temp_qun(state, p.get("p_tempqunid", ""))
    if qun is None or (member_of(qun, admin) or {}).get("master") != "1":
        return fail("只有群主可以邀请成员")
    ids = [u for u in p.get("p_userids", "").split("/") if u in state.accounts and u != admin]
    before = [m["userid"] for m in qun["members"]]
    qun["members"] = [member_of(qun, admin)] + [member_of(qun, u) or {"userid": u, "master": "0"}
                                                for u in dict.fromkeys(ids)]
    for user in set(before) | set(ids):
        if user != admin:
            state.hub.push(user, "god:updatealltempqun")
    return ok("邀请成功")


@action("InstantMessengerAction", "doShielded")
def do_shielded(state, p, files):
    """The receiver blocks (p_yesorno "1") or unblocks the sender's messages in a group; with
    p_allshielded "1", the whole group's."""
    qun, receiver = state.quns.get(p.get("p_qunid", "")), p.get("p_receiver", "")
    if member_of(qun, receiver) is None:
        return fail("您不在该群中")
    senders = ([m["userid"] for m in qun["members"] if m["userid"] != receiver]
               if p.get("p_allshielded") == "1" else [p.get("p_sender", "")])
    for sender in senders:
        key = (receiver, qun["qunid"], sender)
        if p.get("p_yesorno") == "1":
            state.shields.add(key)
        else:
            state.shields.discard(key)
    return ok("设置成功")


def managed_member(state, p):
    """The group and member that a manager of the group acts on, or None."""
    qun = state.quns.get(p.get("p_qunid", ""))
    if (member_of(qun, p.get("p_adminid", "")) or {}).get("master") != "1":
        return None, None
    return qun, member_of(qun, p.get("p_userid", ""))


@action("InstantMessengerAction", "setUserShutup")
def set_user_shutup(state, p, files):
    """0 speaks, 1 muted, 2 blacklisted."""
    qun, member = managed_member(state, p)
    if member is None or p.get("p_shutup") not in ("0", "1", "2"):
        return fail("没有权限")
    member["shutup"] = p["p_shutup"]
    push_all(state, qun, "god:updateallqun")
    return ok("设置成功")


@action("InstantMessengerAction", "grantParentAdmin")
def grant_parent_admin(state, p, files):
    qun, member = managed_member(state, p)
    if member is None or p.get("p_status") not in ("0", "1"):
        return fail("没有权限")
    member["master"] = p["p_status"]
    push_all(state, qun, "god:updateallqun")
    return ok("设置成功")


@action("InstantMessengerAction", "sendMsgToGroup")
def send_msg_to_group(state, p, files):
    """Hands the text to each other member of the class, as the SMS gateway would be handed it."""
    sender, qun, text = p.get("p_userid", ""), state.quns.get(p.get("p_qunid", "")), p.get("p_msgcontent", "")
    if member_of(qun, sender) is None or not 1 <= len(text) <= 2000:
        return fail("发送失败")
    if not state.sms_gateway_up:
        return fail("短信网关暂时不可用，请稍后重发", "02")
    for m in qun["members"]:
        if m["userid"] != sender:
            state.sent_sms.append({"to": m["userid"], "content": text})
            print("sms to %s: %s" % (m["userid"], text), flush=True)
    return ok("发送成功")


# ---------------------------------------------------------------------------------------------
# Class queries. Dates in data.json are relative (days, weeks, months or terms ago), so the
# data stays current.

WEEKDAYS = "一二三四五六日"


def day(days_ago=0):
    return datetime.date.today() - datetime.timedelta(days=days_ago)


def stamp(days_ago):
    return day(days_ago).strftime("%Y-%m-%d") + time.strftime(" %H:%M:%S")


def term_code(terms_ago):
    """The school year starts in August: "<year>01" is its first term, "<year>02" the second."""
    today = day()
    year, term = (today.year, 1) if today.month >= 8 else (today.year - 1, 1 if today.month <= 2 else 2)
    for _ in range(terms_ago):
        year, term = (year, 1) if term == 2 else (year - 1, 2)
    return "%d%02d" % (year, term)


def name_of(state, userid):
    acct = state.accounts.get(userid)
    return acct["name"] if acct else userid


def page(rows, curpage, pagecount, default_size):
    """Rows of 1-based page curpage; a page count that is not a number takes the default."""
    size = int(pagecount) if (pagecount or "").isdigit() and int(pagecount) > 0 else default_size
    start = (int(curpage) - 1) * size
    return rows[start:start + size] if start >= 0 else []


@action("MoreInfoQueryAction", "getsubtable")
def get_subtable(state, p, files):
    days = state.data["timetables"].get(p.get("p_classno", ""), [])
    rows = [dict({"lcode": str(i + 1)}, **{"subjectname%d" % (k + 1): s for k, s in enumerate(periods)})
            for i, periods in enumerate(days)]
    return ok(count=str(len(rows)), postdetaillist=rows)


@action("MoreInfoQueryAction", "getFoodMenu")
def get_food_menu(state, p, files):
    monday = day(day().weekday() - 7 * int(p.get("p_weeks") or 0))
    rows = [dict(menu, fooddate=(monday + datetime.timedelta(days=i)).strftime("%Y-%m-%d"),
                 week="星期" + WEEKDAYS[i])
            for i, menu in enumerate(state.data["menus"].get(p.get("p_xxcode", ""), []))]
    return ok(foodMenuList=rows)


@action("MoreInfoQueryAction", "getPlan")
def get_plan(state, p, files):
    ago = -int(p.get("p_weeks") or 0)
    monday = day(day().weekday() + 7 * ago)
    rows = [{"plandate": monday.strftime("%Y-%m-%d"), "week": "第%d周" % monday.isocalendar()[1],
             "plan": plan["plan"]}
            for plan in state.data["plans"].get(p.get("p_classno", ""), []) if plan["weeksago"] == ago]
    return ok(planList=rows)


@action("MoreInfoQueryAction", "getExamScore")
def get_exam_score(state, p, files):
    rows = []
    for exam in state.data["scores"]:
        if exam["studentid"] == p.get("p_studentid") and term_code(exam["termsago"]) == p.get("p_daterange"):
            rows += [{"examname": exam["examname"], "examtime": exam["examtime"], "subjectname": subject,
                      "typename": "", "score": score, "examid": exam["examid"]}
                     for subject, score in exam["subjects"]]
    return ok(count=str(len(rows)), postdetaillist=rows)


@action("MoreInfoQueryAction", "getHomework")
def get_homework(state, p, files):
    """p_curpage 0 is the newest page, -1 the one before, and so on."""
    student = state.students.get(p.get("p_studentid", ""), {})
    work = sorted((h for h in state.data["homework"] if h["classno"] == student.get("classno")),
                  key=lambda h: h["daysago"])
    rows = [{"rownum": str(i + 1), "subjectname": h["subjectname"], "homework": h["homework"],
             "comment": "", "hwdate": day(h["daysago"]).strftime("%Y-%m-%d"), "hwappdate": "",
             "hwappraise": "", "hwscore": "", "hwname": h["subjectname"] + "作业",
             "teachername": name_of(state, h["teacher"]), "userId": h["teacher"]}
            for i, h in enumerate(work)]
    curpage = 1 - int(p.get("p_curpage") or 0)
    return ok(homeworkList=page(rows, curpage, p.get("p_pagecount"), state.data["homework_page_size"]))


@action("MoreInfoQueryAction", "getWordListbykeyword")
def get_word_list(state, p, files):
    """For a child (parents asking): the teachers' words about it. Without one (a teacher
    asking): the parents' words in the teacher's school. p_daterange: 0 all, 1 the last 30 days,
    2 the last 90."""
    studentid, keyword = p.get("p_studentid", ""), p.get("p_keyword", "")
    days = {"1": 30, "2": 90}.get(p.get("p_daterange"), None)
    rows = []
    for w in sorted(state.data["words"], key=lambda w: w["daysago"]):
        by_teacher = len(w["author"]) < 11
        if studentid:
            wanted = w["studentid"] == studentid and by_teacher
        else:
            wanted = not by_teacher and state.students[w["studentid"]]["xxcode"] == p.get("p_xxcode")
        name = name_of(state, w["author"]) + ("老师" if by_teacher else "家长")
        if wanted and (days is None or w["daysago"] <= days) and (keyword in w["msg"] or keyword in name):
            rows.append({"rn": str(len(rows) + 1), "autoid": str(state.data["words"].index(w) + 1),
                         "name": name, "msg": w["msg"], "url": "", "msgtype": "0",
                         "creattime": stamp(w["daysago"])})
    return ok(count=str(len(rows)), mywordlist=page(rows, p.get("p_curpage") or "1",
                                                      p.get("p_pagecount"), 20))


@action("MoreInfoQueryAction", "getRedFlower")
def get_red_flower(state, p, files):
    today, studentid = day(), p.get("p_studentid", "")
    rows = []
    for f in state.data["flowers"]:
        months = today.year * 12 + today.month - 1 - f["monthsago"]
        if f["studentid"] == studentid and "%d%d" % (months // 12, months % 12 + 1) == \
                p.get("p_year", "") + str(int(p.get("p_month") or 0)):
            rows.append({"title": f["title"], "content": f["content"], "flowercount": f["flowercount"]})
    return ok(remark=state.data["flower_remarks"].get(studentid, "") if rows else "",
              totalcount=str(sum(int(r["flowercount"]) for r in rows)), postdetaillist=rows)


# ---------------------------------------------------------------------------------------------
# The help board, points, link pages and settings.

def question_json(state, q, with_grade=True):
    row = {"questionid": q["questionid"], "fatherid": "", "questiontitle": "",
           "questioncontent": q["content"], "questiondate": q["date"],
           "readcount": str(q.get("readcount", 0)),
           "replycount": str(sum(1 for r in state.replies if r["questionid"] == q["questionid"])),
           "replystatus": "1" if any(r["questionid"] == q["questionid"] for r in state.replies) else "0",
           "questiontype": q["questiontype"], "userid": q["userid"],
           "username": name_of(state, q["userid"]), "photourl": ""}
    if with_grade:
        row["grade"] = q["grade"]
    return row


@action("EducationHelpAction", "getQuestionList")
def get_question_list(state, p, files):
    """p_queselect: 0 all, 1 asked by me, 2 answered by me; p_grade 0 is every grade. Newest
    first; "more" gives the next page (p_curpage) of the same query."""
    user, select = p.get("p_userid", ""), p.get("p_queselect", "0")
    grade, keyword = p.get("p_grade", "0"), p.get("p_content", "")
    answered = {r["questionid"] for r in state.replies if r["userid"] == user}
    rows = [question_json(state, q) for q in sorted(state.questions, key=lambda q: q["date"], reverse=True)
            if (select != "1" or q["userid"] == user) and (select != "2" or q["questionid"] in answered)
            and (grade == "0" or q["grade"] == grade) and keyword in q["content"]]
    rows = page(rows, p.get("p_curpage") or "1", p.get("p_pagecount"), 20)
    return ok(eduHelpQueList=rows, questionlist=rows)


@action("EducationHelpAction", "getQuestionDetail")
def get_question_detail(state, p, files):
    q = next((q for q in state.questions if q["questionid"] == p.get("p_questionid")), None)
    if q is None:
        return fail("问题不存在")
    q["readcount"] = q.get("readcount", 0) + 1
    replies = [{"replyid": r["replyid"], "questionid": r["questionid"], "replycontent": r["content"],
                "userid": r["userid"], "username": name_of(state, r["userid"]), "replydate": r["date"],
                "replytype": r["replytype"], "photourl": ""}
               for r in state.replies if r["questionid"] == q["questionid"]]
    return ok(eduHelpQuestionList=[], eduHelpReplyList=replies, **question_json(state, q))


@action("EducationHelpAction", "addHelpNews")
def add_help_news(state, p, files):
    content = p.get("p_questioncontent", "").strip()
    if p.get("p_userid") not in state.accounts or not content:
        return fail("问题内容不能为空")
    state.questions.append({"questionid": "q" + uuid.uuid4().hex[:8], "userid": p["p_userid"],
                            "date": stamp(0), "grade": p.get("p_grade") or "0",
                            "questiontype": p.get("p_questiontype", "1"), "content": content})
    return ok("提问成功")


@action("EducationHelpAction", "addReplyNews")
def add_reply_news(state, p, files):
    content = p.get("p_replycontent", "")
    if p.get("p_userid") not in state.accounts or not content.strip() or \
            not any(q["questionid"] == p.get("p_questionid") for q in state.questions):
        return fail("回复失败")
    state.replies.append({"replyid": "r" + uuid.uuid4().hex[:8], "questionid": p["p_questionid"],
                          "userid": p["p_userid"], "date": stamp(0),
                          "replytype": p.get("p_replytype", "1"), "content": content})
    return ok("回复成功")


def points_of(state, user):
    return state.data["points"].get(user, {"today": "0", "rows": []})


@action("LoginAction", "getScore")
def get_score(state, p, files):
    points = points_of(state, p.get("p_userid", ""))
    return ok(incrementscore=points["today"], totality=str(sum(int(c) for _, c in points["rows"])),
              scorelist=[{"rulename": r, "credit": c} for r, c in points["rows"]])


@action("LoginAction", "getScoretotality")
def get_score_totality(state, p, files):
    return ok(totality=str(sum(int(c) for _, c in points_of(state, p.get("p_userid", ""))["rows"])))


@action("GetLinkAction", "getBuLink")
def get_bu_link(state, p, files):
    return ok(tonglink=state.url("links/higher?user=" + p.get("p_userid", "")))


@action("GetLinkAction", "getTongLink")
def get_tong_link(state, p, files):
    return ok(tonglink=state.url("links/classroom?user=%s&identify=%s" % (
        p.get("p_userid", ""), p.get("p_identify", ""))))


@action("SsoAction", "sso")
def sso(state, p, files):
    return ok(tonglink=state.url("links/mail?user=" + p.get("number", "")))


@action("InfoManageAction", "setInfo")
def set_info(state, p, files):
    acct = state.accounts.get(p.get("p_userid", ""))
    if acct is None or p.get("p_familyrole") not in ("0", "1", "2"):
        return fail("设置失败")
    acct["familyrole"] = p["p_familyrole"]
    return ok("设置成功")


@action("InfoManageAction", "recinfoflag")
def rec_info_flag(state, p, files):
    acct = state.accounts.get(p.get("p_userid", ""))
    if acct is None or p.get("p_recemode") not in ("0", "1"):
        return fail("设置失败")
    acct["receivetype"] = p["p_recemode"]
    return ok("设置成功")


# ---------------------------------------------------------------------------------------------
# The message server: the XMPP subset that Smack 3.2.1 uses (stream, SASL PLAIN, bind, session,
# empty roster, ping results, message routing with an id on every message, an offline queue
# without delay stamps, and the conflict stream error on a second login), plus the app's own
# addresses: qun@app1 fans a group message out, deliver@app1 takes receipts, god@app1 sends the
# push commands. Every account logs in with its own password; the domain is app1.

DOMAIN = "app1"
NS_STREAM = "http://etherx.jabber.org/streams"


def esc(text):
    return (text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace('"', "&quot;"))


class Node:
    def __init__(self, name, attrs):
        self.name, self.attrs, self.children, self.text = name, attrs, [], ""

    def child(self, name):
        return next((c for c in self.children if c.name == name), None)

    def xml(self):
        attrs = "".join(' %s="%s"' % (k, esc(v)) for k, v in self.attrs.items())
        inner = esc(self.text) + "".join(c.xml() for c in self.children)
        return "<%s%s>%s</%s>" % (self.name, attrs, inner, self.name)


def message(frm, to, body, extra=""):
    return '<message id="%s" type="chat" from="%s" to="%s"><body>%s</body>%s</message>' % (
        uuid.uuid4().hex[:12], esc(frm), esc(to), esc(body), extra)


class Session:
    """One client connection: parses its stream with expat and answers stanza by stanza."""

    def __init__(self, hub, sock):
        self.hub, self.sock, self.user = hub, sock, None
        self.send_lock = threading.Lock()
        self.closed = False
        self.new_parser()

    def new_parser(self):
        self.parser = expat.ParserCreate()
        self.parser.StartElementHandler = self.start
        self.parser.EndElementHandler = self.end
        self.parser.CharacterDataHandler = self.chars
        self.stack = []

    def send(self, data):
        with self.send_lock:
            if self.closed:
                return False
            try:
                self.sock.sendall(data.encode("utf-8"))
                return True
            except OSError:
                self.closed = True
                return False

    def close(self):
        self.closed = True
        try:
            self.sock.close()
        except OSError:
            pass

    def run(self):
        try:
            while not self.closed:
                data = self.sock.recv(65536)
                if not data:
                    break
                self.parser.Parse(data, False)
        except (OSError, expat.ExpatError):
            pass
        finally:
            self.hub.gone(self)
            self.close()

    def start(self, name, attrs):
        if name == "stream:stream":
            self.open_stream()
            return
        node = Node(name, attrs)
        if self.stack:
            self.stack[-1].children.append(node)
        self.stack.append(node)

    def chars(self, text):
        if self.stack:
            self.stack[-1].text += text

    def end(self, name):
        if name == "stream:stream":
            self.close()
            return
        node = self.stack.pop()
        if not self.stack:
            self.stanza(node)

    def open_stream(self):
        header = ("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
                  "xmlns:stream='%s' id='%s' from='%s' version='1.0'>" % (
                      NS_STREAM, uuid.uuid4().hex[:8], DOMAIN))
        if self.user is None:
            features = ('<stream:features><mechanisms xmlns="urn:ietf:params:xml:ns:xmpp-sasl">'
                        '<mechanism>PLAIN</mechanism></mechanisms></stream:features>')
        else:
            features = ('<stream:features><bind xmlns="urn:ietf:params:xml:ns:xmpp-bind"/>'
                        '<session xmlns="urn:ietf:params:xml:ns:xmpp-session"/></stream:features>')
        self.send(header + features)

    def stanza(self, node):
        if node.name == "auth":
            self.auth(node)
        elif node.name == "iq":
            self.iq(node)
        elif node.name == "presence":
            if node.attrs.get("type", "available") == "available" and self.user:
                self.hub.online(self)
        elif node.name == "message" and self.user:
            self.hub.route(self.user, node)

    def auth(self, node):
        try:
            parts = base64.b64decode(node.text).decode("utf-8").split("\0")
            user, password = parts[1], parts[2]
        except (ValueError, IndexError):
            user, password = "", ""
        if user not in self.hub.state.accounts or password != self.hub.state.accounts[user]["password"]:
            self.send('<failure xmlns="urn:ietf:params:xml:ns:xmpp-sasl"><not-authorized/></failure>')
            return
        self.user = user
        self.send('<success xmlns="urn:ietf:params:xml:ns:xmpp-sasl"/>')
        self.new_parser()

    def iq(self, node):
        iq_id = esc(node.attrs.get("id", ""))
        inner = ""
        if node.child("bind") is not None:
            self.hub.bound(self)
            inner = ('<bind xmlns="urn:ietf:params:xml:ns:xmpp-bind"><jid>%s@%s/Smack</jid></bind>'
                     % (self.user, DOMAIN))
        elif node.child("query") is not None and node.child("query").attrs.get("xmlns") == "jabber:iq:roster":
            inner = '<query xmlns="jabber:iq:roster"></query>'
        self.send('<iq type="result" id="%s" to="%s@%s/Smack">%s</iq>' % (
            iq_id, esc(self.user or ""), DOMAIN, inner))


class Hub:
    """The online sessions, the offline queue and the routing between accounts."""

    def __init__(self, state):
        self.state = state
        self.lock = threading.RLock()
        self.sessions = {}   # user -> bound Session
        self.offline = {}    # user -> messages waiting for the next login
        self.acks = []       # ids the clients acknowledged to deliver@app1

    def bound(self, session):
        with self.lock:
            old = self.sessions.get(session.user)
            self.sessions[session.user] = session
        if old is not None and old is not session:
            old.send('<stream:error><conflict xmlns="urn:ietf:params:xml:ns:xmpp-streams"/>'
                     '</stream:error></stream:stream>')
            old.close()

    def gone(self, session):
        with self.lock:
            if self.sessions.get(session.user) is session:
                del self.sessions[session.user]

    def online(self, session):
        with self.lock:
            waiting = self.offline.pop(session.user, [])
        for stanza in waiting:
            session.send(stanza)

    def deliver(self, user, stanza):
        with self.lock:
            session = self.sessions.get(user)
        if session is None or not session.send(stanza):
            with self.lock:
                self.offline.setdefault(user, []).append(stanza)

    def push(self, user, body):
        """A command or notice from god@app1."""
        self.deliver(user, message("god@%s" % DOMAIN, "%s@%s" % (user, DOMAIN), body))

    def route(self, sender, node):
        to = node.attrs.get("to", "").split("/")[0]
        body = node.child("body")
        text = body.text if body is not None else ""
        local = to.split("@")[0]
        if local == "deliver":
            with self.lock:
                self.acks.append(text)
        elif local == "qun":
            qunid, _, text = text.partition(":")
            with self.state.lock:
                qun = self.state.quns.get(qunid)
                members = [m["userid"] for m in qun["members"]] if qun else []
                shields = set(self.state.shields)
                muted = (member_of(qun, sender) or {}).get("shutup", "0") != "0"
            if muted or sender not in members:
                # the sender's app marks its last message as failed
                self.deliver(sender, message("qun@%s" % DOMAIN, "%s@%s" % (sender, DOMAIN), text,
                                             '<x xmlns="error"/>'))
                return
            frm = "qun,%s,%s@%s" % (qunid, sender, DOMAIN)
            for member in members:
                if member != sender and (member, qunid, sender) not in shields:
                    self.deliver(member, message(frm, "%s@%s" % (member, DOMAIN), text))
        elif local in self.state.accounts:
            self.deliver(local, message("%s@%s/Smack" % (sender, DOMAIN), to, text))


def serve_xmpp(hub, listener):
    while True:
        sock, _ = listener.accept()
        threading.Thread(target=Session(hub, sock).run, daemon=True).start()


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
        if ctype.startswith("application/x-www-form-urlencoded"):
            fields = {k: v[0] for k, v in parse_qs(body.decode("utf-8")).items()}
        elif ctype.startswith("multipart/"):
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
        if url.path == "/school/announcement":
            return self.announce()
        if url.path == "/feedback":
            length = int(self.headers.get("Content-Length") or 0)
            text = self.rfile.read(length).decode("utf-8")
            self.state.feedback.append(text)
            print("feedback: " + text, flush=True)
            return self.reply(200, json.dumps(ok("感谢您的反馈")).encode("utf-8"))
        if url.path == "/school/smsgateway":
            fields, _ = self.form()
            self.state.sms_gateway_up = fields.get("up") != "0"
            return self.reply(200, b"ok\n", "text/plain")
        if not url.path.startswith(BASE):
            return self.serve_file()
        name = url.path[len(BASE):]
        method = parse_qs(url.query).get("method", [""])[0]
        fields, files = self.form()
        handler = HANDLERS.get((name, method))
        with self.state.lock:
            result = handler(self.state, fields, files) if handler else None
        if result is None:
            return self.reply(404, b"no such service")
        self.reply(200, json.dumps(result, ensure_ascii=False).encode("utf-8"))

    def announce(self):
        """The school's side: an announcement to every account, through god@app1."""
        fields, _ = self.form()
        text = fields.get("text", "")
        for user in list(self.state.accounts):
            self.state.hub.push(user, "announcement:" + text)
        self.reply(200, b"sent\n", "text/plain")

    def serve_file(self):
        url = urlsplit(self.path)
        if url.path.startswith("/links/"):
            page = "<html><body><h1>%s</h1><p>%s</p></body></html>" % (
                esc(url.path[len("/links/"):]), esc(url.query))
            return self.reply(200, page.encode("utf-8"), "text/html; charset=utf-8")
        name = url.path.rsplit("/", 1)[-1]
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
    state.hub = Hub(state)
    listener = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    listener.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    listener.bind(("127.0.0.1", state.data["xmpp_port"]))
    listener.listen(16)
    threading.Thread(target=serve_xmpp, args=(state.hub, listener), daemon=True).start()
    http = ThreadingHTTPServer(("127.0.0.1", opts.http_port), HttpHandler)
    http.daemon_threads = True
    print("stand-in server ready: http %d, xmpp %d" % (opts.http_port, state.data["xmpp_port"]),
          flush=True)
    try:
        http.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
