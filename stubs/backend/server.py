#!/usr/bin/env python3
"""Backend replacement for the driver app: a stand-in for the backend server, which cannot be had.

It serves every endpoint the app calls, with the state (drivers, tokens, orders, schedules,
schedule tasks, line addresses, configuration) kept in memory and seeded from seed.json beside
this file. Replies are HTTP 200 with the envelope {errcode, errmsg, data}; errcode 0 is success.
Driver calls need the header `token` from the login: a missing, unknown or expired token gives
400103 (the app logs out), a frozen account 403501.

    python3 stubs/backend/server.py [--port 8765] [--seed FILE] [--token-ttl SECONDS]

The port may also come from the environment variable BACKEND_PORT. It listens on 127.0.0.1.

Test aid, not part of the backend (the app never calls it): the SMS code is printed to the log and
GET /debug/last-code?phone=... returns it.
"""
import argparse
import json
import math
import os
import secrets
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

TOKEN_INVALID, FROZEN = 400103, 403501
NOT_FOUND, NOT_ASSIGNED, CANCELLED = 400758, 401421, 401407
BAD_REQUEST = 400100

ROUTES = {}


def route(method, path, auth=True):
    def register(fn):
        ROUTES[(method, path)] = (fn, auth)
        return fn
    return register


class ApiError(Exception):
    def __init__(self, errcode, errmsg, data=None):
        super().__init__(errmsg)
        self.errcode, self.errmsg, self.data = errcode, errmsg, data


def distance_km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def public(record):
    return {k: v for k, v in record.items() if not k.startswith('_')}


class Backend:
    def __init__(self, seed, token_ttl):
        now = int(time.time())
        self.lock = threading.Lock()
        self.token_ttl = token_ttl
        self.drivers = {d['id']: d for d in seed['drivers']}
        self.lines = {l['id']: l for l in seed['lines']}
        self.configs = seed['configs']
        self.agreements = seed['agreements']
        self.app_config = seed['app_config']
        self.tokens, self.codes, self.locations, self.voices = {}, {}, [], []
        self.orders = []
        for o in seed['orders']:
            o = dict(o)
            o['schedule_start'] = o['depart_at'] = now + o.pop('_start_in', 0)
            if '_finished_ago' in o:
                o['_finished_at'] = now - o.pop('_finished_ago')
            line = self.lines[int(o['line_id'])]
            o.setdefault('batch_num', o['order_num'])
            o.setdefault('schedule_id', 0)
            o.setdefault('pay_status', 0)
            o.setdefault('client_show_mobile', o['contact_mobile'])  # the number the order's cards show
            o.setdefault('address_start', line['depart']['address'])
            o.setdefault('address_end', line['arrive']['address'])
            o.setdefault('extend', {'channel_name': line['name'], 'is_driver_rob': 0,
                                    'location': {'depart': line['depart'], 'arrive': line['arrive']}})
            o.setdefault('car_model_cat', {'id': '1', 'name': '舒适型'})
            if '_flight' in o:  # an airport order's flight, its times relative to now
                o['extend']['flightInfo'] = {k: v if k == 'flightNumber' else now + v for k, v in o.pop('_flight').items()}
            self.orders.append(o)
        self.schedules = {}
        for s in seed['schedules']:
            s = dict(s)
            s['start_time'] = now + s.pop('_start_in', 0)
            self.schedules[s['id']] = s
        self.tasks = {}
        for t in seed['tasks']:
            t = dict(t)
            t['start_time'] = now + t.pop('_start_in', 0)
            self.tasks[t['id']] = t
        self.addresses = {a['id']: dict(a) for a in seed['line_addresses']}

    # ---- lookups -------------------------------------------------------------------------
    def driver_of(self, token):
        entry = self.tokens.get(token or '')
        if entry is None or entry[1] < time.time():
            raise ApiError(TOKEN_INVALID, '登录已失效，请重新登录')
        drv = self.drivers[entry[0]]
        if drv.get('frozen'):
            raise ApiError(FROZEN, drv['frozen']['reason'], self.freeze_info(drv))
        return drv

    @staticmethod
    def freeze_info(drv):
        f = drv['frozen']
        return {'status': f['status'], 'reason': f['reason'], 'freeze_days': f['freeze_days'],
                'freeze_time': int(time.time())}

    def order(self, num):
        for o in self.orders:
            if o['order_num'] == num:
                return o
        raise ApiError(NOT_FOUND, '订单不存在')

    def batch(self, drv, num):
        """The driver's orders whose order_num or batch_num is num (the app sends either)."""
        found = [o for o in self.orders if o.get('_driver') == drv['id'] and num in (o['order_num'], o['batch_num'])]
        if not found:
            raise ApiError(NOT_ASSIGNED, '订单不属于当前司机')
        return found

    def schedule_orders(self, sid):
        return [o for o in self.orders if o['schedule_id'] == sid and o['status'] != 60]

    def schedule_view(self, s):
        line = self.lines.get(s['line_id'], {})
        orders = [o for o in self.schedule_orders(s['id']) if o['status'] < 50]
        return {'id': s['id'], 'driver_id': s['driver_id'], 'status': s['status'], 'seat_num': s['seat_num'],
                'vacancy': s['seat_num'] - sum(o.get('num') or 1 for o in orders),
                'start_time': s['start_time'], 'end_time': s['start_time'] + 7200,
                'depart_city': line.get('depart', {}).get('city'), 'arrive_city': line.get('arrive', {}).get('city'),
                'driver_order': [public(o) for o in orders]}

    def settle(self, sid):
        """A running schedule is dropping off (2) once nobody is left to pick up, finished (3) when all are done."""
        s = self.schedules.get(sid)
        if not s or s['status'] not in (1, 2):
            return
        orders = [o for o in self.orders if o['schedule_id'] == sid]
        if all(o['status'] in (50, 60) for o in orders):
            s['status'] = 3
        elif all(o['status'] >= 40 for o in orders if o['status'] != 60):
            s['status'] = 2

    def finish(self, o, status):
        o['status'] = status
        if status in (50, 60):
            o['_finished_at'] = int(time.time())
        self.settle(o['schedule_id'])

    def task_view(self, t):
        line = self.lines.get(t['line_id'], {})
        view = {k: t[k] for k in ('id', 'is_update', 'line_id', 'schedules_id', 'seat_num', 'start_time', 'status', 'vacancy')}
        view.update(depart_city=line.get('depart', {}).get('city'), arrive_city=line.get('arrive', {}).get('city'))
        return view

    def completed(self, drv, q, statuses):
        start, end = int(q.get('start_time', 0)), int(q.get('end_time', 2 ** 40))
        done = [o for o in self.orders if o.get('_driver') == drv['id'] and o['status'] in statuses
                and start <= o.get('_finished_at', 0) <= end]
        return sorted(done, key=lambda o: -o['_finished_at'])


# ---- login, agreements, config, update, signature (no token) -------------------------------
@route('GET', 'api/driver/login/agreements', auth=False)
def agreements(b, drv, q):
    return b.agreements


@route('POST', 'api/driver/login/sms', auth=False)
def send_sms(b, drv, q):
    mobile = str(q.get('mobile', ''))
    if not any(d['mobile'] == mobile for d in b.drivers.values()):
        raise ApiError(BAD_REQUEST, '该手机号未注册为司机')
    code = str(secrets.randbelow(9000) + 1000)
    b.codes[mobile] = code
    print(f'[sms] code for {mobile}: {code}', flush=True)
    return {'openid': 'op-' + mobile, 'admin': False, 'driver': True, 'code': None}


@route('POST', 'api/driver/login', auth=False)
def login(b, drv, q):
    mobile = str(q.get('mobile', ''))
    code = b.codes.get(mobile)
    if code is None or str(q.get('code')) != code:
        raise ApiError(400102, '验证码错误')
    del b.codes[mobile]
    drv = next(d for d in b.drivers.values() if d['mobile'] == mobile)
    if drv.get('frozen'):
        return {'token': None, 'status': 0, 'errdata': {'reason': drv['frozen']['reason']},
                'auto_dispatch': '0', 'car_queue_status': '0'}
    for t in [t for t, e in b.tokens.items() if e[0] == drv['id']]:
        del b.tokens[t]  # a new login ends the older session
    token = secrets.token_hex(16)
    b.tokens[token] = (drv['id'], time.time() + b.token_ttl)
    drv['_push'] = (q.get('push') or {}).get('device_reg_id')
    return {'token': token, 'status': 1, 'errdata': None,
            'auto_dispatch': '1' if drv['auto_dispatch'] else '0', 'car_queue_status': str(drv['car_queue_status'])}


@route('GET', 'api/upload/signature', auth=False)
def signature(b, drv, q):
    now = int(time.time())
    return {'startTime': now, 'expiredTime': now + 1800,
            'credentials': {'tmpSecretId': 'tmp-' + secrets.token_hex(8), 'tmpSecretKey': secrets.token_hex(16),
                            'sessionToken': secrets.token_hex(24)}}


@route('GET', 'api/config/app', auth=False)
def app_config(b, drv, q):
    if q.get('key') not in b.app_config:
        raise ApiError(BAD_REQUEST, '配置不存在')
    return b.app_config[q['key']]


@route('GET', 'api/driver/config/all', auth=False)
def config_all(b, drv, q):
    return [{'config_key': k, 'config_value': v} for k, v in b.configs.items() if isinstance(v, dict) and 'notice' in v]


@route('GET', 'api/driver/config', auth=False)
def config_by_key(b, drv, q):
    key = q.get('key', '')
    return [{'config_key': key, 'config_value': b.configs[key]}] if key in b.configs else []


# ---- driver ------------------------------------------------------------------------------------
@route('GET', 'api/driver/person/detail')
def person(b, drv, q):
    return {'name': drv['name'], 'mobile': drv['mobile'], 'online_car': drv['online_car']}


@route('GET', 'api/driver/status')
def driver_status(b, drv, q):
    return {'auto_dispatch': drv['auto_dispatch'], 'car_queue_status': drv['car_queue_status']}


@route('GET', 'api/driver/doc/checkInfo')
def doc_check(b, drv, q):
    return drv['doc_check']


@route('GET', 'api/driver/driver/join/status')
def join_status(b, drv, q):
    return drv['join']


@route('GET', 'api/driver/account/message-warn')
def message_warn(b, drv, q):
    return {'content': drv.get('warn')}


@route('POST', 'api/driver/location/upload')
def upload_location(b, drv, q):
    b.locations.append({'driver_id': drv['id'], 'order_id': q.get('order_id'), 'latitude': float(q['latitude']),
                        'longitude': float(q['longitude']), 'time': int(time.time())})
    return {}


@route('POST', 'api/driver/car/location')
def car_location(b, drv, q):
    b.locations.append({'driver_id': drv['id'], 'schedule_id': q.get('schedule_id'), 'latitude': float(q['latitude']),
                        'longitude': float(q['longitude']), 'time': int(time.time())})
    return {}


@route('POST', 'api/driver/voice/upload')
def upload_voice(b, drv, q):
    b.voices.append(dict(q, driver_id=drv['id'], time=int(time.time())))
    return {}


# ---- orders ------------------------------------------------------------------------------------
@route('GET', 'api/driver/order/square')
def square(b, drv, q):
    return [public(o) for o in b.orders if o['status'] in (0, 1) and not o.get('_driver')]


@route('GET', 'api/driver/order/beingAccept')
def being_accept(b, drv, q):
    return [public(o) for o in b.orders if o.get('_driver') == drv['id'] and o['status'] == 30]


@route('GET', 'api/driver/order/uncompleteMix')
def uncomplete_mix(b, drv, q):
    return {'order': [public(o) for o in b.orders if o.get('_driver') == drv['id'] and o['status'] == 31 and not o['schedule_id']],
            'schedule': [b.schedule_view(s) for s in b.schedules.values() if s['driver_id'] == drv['id'] and s['status'] in (0, 1, 2)]}


@route('GET', 'api/driver/order/detail')
def order_detail(b, drv, q):
    num = q.get('order_num', '')
    for o in b.orders:
        if num in (o['order_num'], o['batch_num']) and o.get('_driver') in (None, drv['id']):
            return public(o)
    raise ApiError(NOT_FOUND, '订单不存在')


@route('POST', 'api/driver/order/accept')
def accept(b, drv, q):
    o = b.order(q.get('order_num'))
    if o['status'] == 60:
        raise ApiError(CANCELLED, '订单已取消')
    if o['status'] != 30 or o.get('_driver') != drv['id']:
        raise ApiError(NOT_ASSIGNED, '订单已被处理')
    o['status'] = 31
    return {}


@route('POST', 'api/driver/order/accept/outer')
def accept_outer(b, drv, q):
    o = b.order(q.get('outer_order_num'))
    if o['status'] == 60:
        raise ApiError(CANCELLED, '订单已取消')
    if o.get('_driver') or o['status'] != 1:
        raise ApiError(NOT_ASSIGNED, '订单已被抢走或不可抢')
    o['_driver'], o['status'] = drv['id'], 31
    return {}


@route('POST', 'api/driver/order/reject')
def reject(b, drv, q):
    o = b.order(q.get('order_num'))
    if o['status'] != 30 or o.get('_driver') != drv['id']:
        raise ApiError(NOT_ASSIGNED, '订单已被处理')
    o['_driver'], o['status'] = None, 20
    return {}


@route('GET', 'api/driver/order/delBeingAccept')
def del_being_accept(b, drv, q):
    return {'is_del': b.order(q.get('order_num'))['status'] != 30}


@route('POST', 'api/driver/order/cancel')
def cancel(b, drv, q):
    if not str(q.get('reason') or '').strip():
        raise ApiError(BAD_REQUEST, '请选择取消原因')
    o = b.batch(drv, q.get('order_num'))[0]
    if o['status'] == 60:
        raise ApiError(CANCELLED, '订单已取消')
    if o['status'] >= 40:
        raise ApiError(BAD_REQUEST, '乘客已上车，不能取消')
    o['_cancel_reason'] = q['reason']
    b.finish(o, 60)
    return {}


@route('POST', 'api/driver/order/call')
def call(b, drv, q):
    for o in b.batch(drv, q.get('order_num')):
        if o['status'] == 34:
            o['status'] = 36
    return {}


@route('GET', 'api/driver/order/virtualmobile')
def virtual_mobile(b, drv, q):
    o = b.batch(drv, q.get('order_num'))[0]
    if not o.get('virtual'):
        o['virtual'] = [{'mobile': '171' + str(abs(hash(o['order_num'])) % 10 ** 8).zfill(8)}]
    return {'virtual_mobile': o['virtual'][0]['mobile']}


@route('POST', 'api/driver/order/arrive/departure')
def arrive_departure(b, drv, q):
    for o in b.batch(drv, q.get('order_num')):
        if o['status'] in (34, 36):
            o['status'] = 37
    return {}


@route('POST', 'api/driver/order/gotPassenger')
def got_passenger(b, drv, q):
    orders = [o for o in b.batch(drv, q.get('order_num')) if o['status'] in (34, 36, 37)]
    if not orders:
        raise ApiError(NOT_ASSIGNED, '订单状态不能上车')
    for o in orders:
        o['_is_advance'] = int(q.get('is_advance') or 0)
        b.finish(o, 40)
    return {}


@route('POST', 'api/driver/order/arrive')
def arrive(b, drv, q):
    orders = [o for o in b.batch(drv, q.get('order_num')) if o['status'] == 40]
    if not orders:
        raise ApiError(NOT_ASSIGNED, '乘客未上车')
    for o in orders:
        unpaid = o.get('create_type') in (1, 4, 5) and (o.get('total_fee') or 0) > 0 and o['pay_status'] == 0
        b.finish(o, 43 if unpaid else 50)
    return {}


@route('GET', 'api/driver/order/driverPay')
def driver_pay(b, drv, q):
    for o in b.batch(drv, q.get('order_num')):
        o['pay_status'] = 1
        if o['status'] == 43:
            b.finish(o, 50)
    return {}


@route('GET', 'api/driver/driver/flow')
def flow(b, drv, q):
    offset, limit = int(q.get('offset', 0)), int(q.get('limit', 20))
    return [public(o) for o in b.completed(drv, q, (50, 60))[offset:offset + limit]]


@route('GET', 'api/driver/driver/flow/cat')
def flow_count(b, drv, q):
    done = b.completed(drv, q, (50,))
    online = [o for o in done if o.get('channel')]
    offline = [o for o in done if not o.get('channel')]
    money = lambda orders: sum(o['driver_fee'] for o in orders)
    return {'totalOrder': len(done), 'totalMoney': money(done), 'online_totalOrder': len(online),
            'online_totalMoney': money(online), 'offline_totalOrder': len(offline), 'offline_totalMoney': money(offline)}


# ---- schedules (班次) ----------------------------------------------------------------------------
def my_schedule(b, drv, sid):
    s = b.schedules.get(int(sid or 0))
    if not s or s['driver_id'] != drv['id']:
        raise ApiError(NOT_FOUND, '班次不存在')
    return s


@route('POST', 'api/driver/schedule/start')
def schedule_start(b, drv, q):
    orders = [o for n in q.get('orders') or [] for o in b.batch(drv, n.get('order_num')) if o['status'] in (31, 34)]
    if not orders:
        raise ApiError(BAD_REQUEST, '没有可出发的订单')
    # The app sends the orders only: those standing in a schedule start it, a lone order gets a new one.
    sid = q.get('schedule_id') or orders[0]['schedule_id']
    if sid:
        s = my_schedule(b, drv, sid)
    else:
        sid = max(b.schedules, default=0) + 1
        s = b.schedules[sid] = {'id': sid, 'driver_id': drv['id'], 'line_id': int(orders[0]['line_id']),
                                'status': 0, 'seat_num': 4, 'start_time': int(time.time())}
    for o in orders:
        o['schedule_id'], o['status'] = s['id'], 34
    s['status'] = 1
    return {'schedule_id': s['id']}


@route('GET', 'api/driver/schedule/order/inlist')
def schedule_inlist(b, drv, q):
    return [public(o) for o in b.schedule_orders(my_schedule(b, drv, q.get('schedule_id'))['id'])]


@route('POST', 'api/driver/schedule/planning')
def schedule_planning(b, drv, q):
    s = my_schedule(b, drv, q.get('schedule_id'))
    here = q.get('location') or {}
    lat, lng = float(here.get('latitude', 0)), float(here.get('longitude', 0))

    def plan(statuses, end):
        points, seen = [], set()
        for o in b.schedule_orders(s['id']):
            p = o['extend']['location'][end]
            if o['status'] in statuses and o['batch_num'] not in seen:
                seen.add(o['batch_num'])
                points.append((distance_km(lat, lng, float(p['latitude']), float(p['longitude'])),
                               {'batch_num': o['batch_num'], 'point': [p['longitude'], p['latitude']]}))
        return [p for _, p in sorted(points, key=lambda x: x[0])]

    # Drop-offs of every order not yet delivered, those still to be picked up too (ScheduleHolder queues theirs).
    depart, arrive_ = plan((34, 36, 37), 'depart'), plan((34, 36, 37, 40), 'arrive')
    return {'all_sort': depart + arrive_, 'depart_sort': depart, 'arrive_sort': arrive_}


@route('GET', 'api/driver/schedule/order/checklist')
def schedule_checklist(b, drv, q):
    running = {s['id'] for s in b.schedules.values() if s['driver_id'] == drv['id'] and s['status'] in (1, 2)}
    return [public(o) for o in b.orders if o['schedule_id'] in running and 34 <= o['status'] <= 40]


@route('GET', 'api/driver/schedule/order/otherlist')
def schedule_otherlist(b, drv, q):
    o = b.batch(drv, q.get('order_num'))[0]
    s = b.schedules.get(o['schedule_id'])
    vacancy = b.schedule_view(s)['vacancy'] if s else 0

    # Each order with its check against the schedule, as addcheck answers it (the card's 加入行程).
    def checked(x):
        return dict(public(x), schedule_check={'is_same': s is not None and int(x['line_id']) == s['line_id'],
                                               'is_add': vacancy >= (x.get('num') or 1)})
    return [checked(x) for x in b.orders if x.get('_driver') == drv['id'] and x['status'] == 31 and not x['schedule_id']
            and x['line_id'] == o['line_id'] and x['batch_num'] != o['batch_num']]


@route('GET', 'api/driver/schedule/order/addcheck')
def schedule_addcheck(b, drv, q):
    view = b.schedule_view(my_schedule(b, drv, q.get('schedule_id')))
    o = b.batch(drv, q.get('order_num'))[0]
    return {'is_same': int(o['line_id']) == my_schedule(b, drv, q.get('schedule_id'))['line_id'],
            'is_add': view['vacancy'] >= (o.get('num') or 1)}


@route('POST', 'api/driver/schedule/order/add')
def schedule_add(b, drv, q):
    s = my_schedule(b, drv, q.get('schedule_id'))
    for n in q.get('orders') or []:
        for o in b.batch(drv, n.get('order_num')):
            if o['status'] != 31:
                raise ApiError(NOT_ASSIGNED, '订单不能加入班次')
            if b.schedule_view(s)['vacancy'] < (o.get('num') or 1):
                raise ApiError(BAD_REQUEST, '座位不足')
            o['schedule_id'] = s['id']
            o['status'] = 34 if s['status'] in (1, 2) else 31
    return {}


@route('POST', 'api/driver/schedule/order/remove')
def schedule_remove(b, drv, q):
    s = my_schedule(b, drv, q.get('schedule_id'))
    for o in b.batch(drv, q.get('order_num')):
        if o['schedule_id'] != s['id'] or o['status'] >= 40:
            raise ApiError(BAD_REQUEST, '订单不能移出班次')
        o['schedule_id'], o['status'] = 0, 31
    b.settle(s['id'])
    return {}


# ---- schedule tasks (行程计划), lines and line addresses ----------------------------------------
def my_task(b, drv, tid):
    t = b.tasks.get(int(tid or 0))
    if not t or t['driver_id'] != drv['id']:
        raise ApiError(NOT_FOUND, '行程不存在')
    return t


@route('GET', 'v2/driver/schedule/list')
def task_list(b, drv, q):
    return [b.task_view(t) for t in b.tasks.values() if t['driver_id'] == drv['id'] and t['status'] != -1]


@route('GET', 'v2/driver/schedule/task/detail')
def task_detail(b, drv, q):
    return [b.task_view(t) for t in b.tasks.values() if t['driver_id'] == drv['id'] and str(t['id']) == str(q.get('id'))]


@route('POST', 'v2/driver/schedule/task/status')
def task_status(b, drv, q):
    if int(q.get('status', 0)) == 1:
        t = my_task(b, drv, q.get('schedule_id'))
        t['status'], t['vacancy'] = 1, int(q.get('vacancy') or t['vacancy'])
        drv['car_queue_status'] = 1
    else:
        if int(q.get('status', 0)) == -1:  # cancelled (ScheduleStatusEnum.XingChengQuXiao)
            my_task(b, drv, q.get('schedule_id'))['status'] = -1
        drv['car_queue_status'], drv['auto_dispatch'] = 0, False
    return {'result': True}


@route('POST', 'v2/driver/schedule/task/create')
def task_create(b, drv, q):
    tid = max(b.tasks, default=0) + 1
    b.tasks[tid] = {'id': tid, 'driver_id': drv['id'], 'status': 0, 'is_update': 1, 'seat_num': int(q['vacancy'])}
    return task_update(b, drv, dict(q, id=tid))


@route('POST', 'v2/driver/schedule/task/update')
def task_update(b, drv, q):
    t = my_task(b, drv, q.get('id'))
    for k in ('line_id', 'schedules_id', 'start_time', 'vacancy'):
        t[k] = int(q[k])
    t['line_name'], t['location'] = q.get('line_name'), q.get('location')
    return {'id': t['id']}


@route('POST', 'api/driver/schedule/task/lines')
def task_lines(b, drv, q):
    here = q.get('location') or {}
    lat, lng = float(here.get('lat') or 0), float(here.get('lng') or 0)
    slots = [{'start_time': 21600, 'end_time': 79200, 'value': 4, 'weekday': 0}]
    cost = [{'start_time': 0, 'end_time': 86399, 'value': 120, 'weekday': 0}]
    result = []
    for line in b.lines.values():
        d = line['depart']
        hit = distance_km(lat, lng, float(d['latitude']), float(d['longitude'])) < 50
        origin = {'_start_end_times': ['06:00', '22:00'], 'auto_dispatch': True, 'channel_id': 2, 'cost_time': cost,
                  'cp_list': [1], 'driver_weight': [{'_render_id': str(drv['id']), 'driver_id': drv['id'],
                                                     'mobile': drv['mobile'], 'name': drv['name'], 'weight': '1'}],
                  'end_time': 79200, 'id': line['id'], 'line_id': line['id'], 'start_time': 21600}
        result.append({'id': line['id'], 'name': line['name'], 'is_hit': 1 if hit else 0,
                       'auto_dispatch': {'auto_dispatch': 1, 'channel_id': '2', 'cost_time': cost, 'cp_list': [1],
                                         'end_time': 79200, 'line_id': line['id'], 'origin': origin,
                                         'seat_num': slots, 'start_time': 21600}})
    return result


@route('GET', 'v2/driver/line/address')
def line_address(b, drv, q):
    mine = [public(a) for a in b.addresses.values() if a['driver_id'] == drv['id'] and str(a['line_id']) == str(q.get('line_id'))]
    return {'list': sorted(mine, key=lambda a: -a['update_time'])}


@route('POST', 'v2/driver/line/address/create')
def line_address_create(b, drv, q):
    aid = max(b.addresses, default=0) + 1
    b.addresses[aid] = {'id': aid, 'driver_id': drv['id']}
    return line_address_update(b, drv, dict(q, id=aid))


@route('POST', 'v2/driver/line/address/update')
def line_address_update(b, drv, q):
    a = b.addresses.get(int(q.get('id') or 0))
    if not a or a['driver_id'] != drv['id']:
        raise ApiError(NOT_FOUND, '地址不存在')
    a.update(line_id=int(q['line_id']), address=q['address'], lat=float(q['lat']), lng=float(q['lng']),
             update_time=int(time.time()))
    return {k: a[k] for k in ('address', 'id', 'lat', 'line_id', 'lng', 'update_time')}


# ---- test aid -----------------------------------------------------------------------------------
@route('GET', 'debug/last-code', auth=False)
def last_code(b, drv, q):
    """TEST AID of this replacement, not a backend endpoint: the last SMS code sent to a phone."""
    return {'code': b.codes.get(q.get('phone', ''))}


@route('GET', 'debug/locations', auth=False)
def locations(b, drv, q):
    """TEST AID of this replacement, not a backend endpoint: the locations uploaded so far."""
    return b.locations


@route('GET', 'debug/voices', auth=False)
def voices(b, drv, q):
    """TEST AID of this replacement, not a backend endpoint: the trip recordings reported (voice/upload)."""
    return b.voices


class Handler(BaseHTTPRequestHandler):
    backend = None

    def handle_call(self, method):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length).decode('utf-8') if length else ''
        if raw and 'json' in (self.headers.get('Content-Type') or ''):
            q.update(json.loads(raw))
        elif raw:
            q.update({k: v[0] for k, v in parse_qs(raw).items()})
        reply = {'errcode': 0, 'errmsg': 'ok', 'data': None}
        found = ROUTES.get((method, url.path.strip('/')))
        try:
            if found is None:
                raise ApiError(404, '接口不存在: ' + url.path)
            fn, auth = found
            with self.backend.lock:
                drv = self.backend.driver_of(self.headers.get('token')) if auth else None
                reply['data'] = fn(self.backend, drv, q)
        except ApiError as e:
            reply = {'errcode': e.errcode, 'errmsg': e.errmsg, 'data': e.data}
        except (KeyError, ValueError, TypeError) as e:
            reply = {'errcode': BAD_REQUEST, 'errmsg': '参数错误: %s' % e, 'data': None}
        body = json.dumps(reply, ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        # Each connection serves one request (HTTP/1.0): said so, a client does not reuse it.
        self.send_header('Connection', 'close')
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.handle_call('GET')

    def do_POST(self):
        self.handle_call('POST')


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description='Backend replacement for the driver app')
    parser.add_argument('--port', type=int, default=int(os.environ.get('BACKEND_PORT', 8765)))
    parser.add_argument('--seed', default=os.path.join(here, 'seed.json'))
    parser.add_argument('--token-ttl', type=int, default=7 * 24 * 3600, help='seconds a login token stays valid')
    args = parser.parse_args()
    with open(args.seed, encoding='utf-8') as f:
        Handler.backend = Backend(json.load(f), args.token_ttl)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print(f'backend replacement listening on http://127.0.0.1:{args.port}/', flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    sys.exit(main())
