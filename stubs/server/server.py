#!/usr/bin/env python3
# Stands in for the app's backend, which can't be had here: it answers every call in
# com/telririx/bklib/api/ApiAskService.java (banner, VIP plans, OCR token, coupons, login and account,
# orders, customer service, feedback and the OCR endpoints). State is kept in memory; its own data is
# in data.json beside it; recognition is done by Debian's tesseract (chi_sim + eng).
# Payment is a plain stand-in: an order stays unpaid unless a test calls POST v1/testing/order/paid.
# It also serves the PDF font script the app downloads (SharedUtils.getFontJsUrl) at the CDN's path: the npm
# package pdfmake-support-chinese-fonts' vfs_fonts.js as it is, from node_modules/ (installed by the build).
# Start: python3 stubs/server/server.py --port N   (0 = a free port; prints "listening on <port>")
import argparse, base64, hashlib, itertools, json, os, re, secrets, struct, subprocess, tempfile, time, zlib
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
SECRET = 'YOUR_SIGN_SECRET'
OCR_TOKEN_LIFE_MS = 30 * 86400 * 1000
users, logins, tokens, ocr_tokens, orders, claimed, feedbacks = {}, {}, {}, {}, {}, set(), []
ids = itertools.count(1)
FONT_JS = os.path.join(os.path.dirname(os.path.abspath(__file__)), '../../node_modules/pdfmake-support-chinese-fonts/vfs_fonts.js')


def env(code, msg, data=None):
    return {'stateCode': code, 'msg': msg, 'data': data}


def md5(s):
    return hashlib.md5(s.encode('utf-8')).hexdigest()


def png(name):  # a small solid picture for the data's image paths
    w, h, rgb = 300, 120, hashlib.md5(name.encode()).digest()[:3]
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    raw = (b'\0' + rgb * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')), 'image/png'


def user_json(h, u, token):
    return {'id': u['id'], 'nickname': u['nickname'], 'userType': u['userType'], 'unionid': u['unionid'],
            'token': token, 'userAvatar': {'imgUrl': h.base + 'img/avatar.png'},
            'userVip': {'vipEndTime': u['vipEndTime']} if u['vipEndTime'] else None,
            'userBinding': {'mobile': u['mobile']}}


# ---- plain endpoints: handler(h, q, user, *path groups) -> dict, or (bytes, content type)
def banner(h, q, user):
    b = DATA['banners'].get(q.get('bannerId', ''))
    if not b:
        return env(404, '轮播不存在')
    return env(0, 'ok', {'title': b['title'], 'items': [{'name': i['name'], 'imgUrl': h.base + i['imgUrl']} for i in b['items']]})


def vip_lists(h, q, user, project):
    return env(0, 'ok', DATA['vipPlans']) if project == DATA['project'] else env(404, '项目不存在')


def ocr_token(h, q, user, project):
    if project != DATA['project'] or q.get('state') != md5(SECRET + q.get('timestamp', '')):
        return env(403, '签名错误')
    tok = secrets.token_hex(16)
    ocr_tokens[tok] = time.time() * 1000 + OCR_TOKEN_LIFE_MS
    return env(0, 'ok', {'access_token': tok, 'expires_in': OCR_TOKEN_LIFE_MS})


def find_coupon(q):
    return next((c for c in DATA['coupons'] if str(c['id']) == q.get('couponId')), None)


def coupon_get(h, q, user):
    c = find_coupon(q)
    return env(0, 'ok', c) if c else env(404, '优惠券不存在')


def coupon_receive(h, q, user):
    c = find_coupon(q)
    if not c or c['vaildTime'] < time.time():
        return env(404, '优惠券不存在或已过期')
    if (user['id'], c['id']) in claimed:
        return env(409, '已领取过该优惠券')
    claimed.add((user['id'], c['id']))
    return env(0, '领取成功', {'id': c['id']})


def login(h, q, user, project):
    code, typ = q.get('code', ''), q.get('type', '')
    if project != DATA['project'] or not code or typ not in ('WX', 'QQ'):
        return env(400, '登录失败：参数错误')
    if (typ, code) not in logins:
        uid = next(ids)
        users[uid] = {'id': uid, 'nickname': '用户%d' % uid, 'userType': 1 if typ == 'WX' else 2,
                      'unionid': md5(typ + ':' + code), 'vipEndTime': 0, 'mobile': '', 'key': (typ, code)}
        logins[(typ, code)] = uid
    u = users[logins[(typ, code)]]
    tok = secrets.token_hex(16)
    tokens[tok] = u['id']
    return env(0, '登录成功', user_json(h, u, tok))


def start(h, q, user):
    return env(0, 'ok')


def quit_(h, q, user):
    tokens.pop(h.headers.get('token'), None)
    return env(0, '已退出登录')


def withdraw(h, q, user):
    for t in [t for t, uid in tokens.items() if uid == user['id']]:
        del tokens[t]
    del logins[user['key']], users[user['id']]
    return env(0, '账号已注销')


def binding(h, q, user):
    m = q.get('mobile', '')
    if not re.fullmatch(r'1[3-9]\d{9}', m):
        return env(400, '手机号码格式错误')
    if any(u['mobile'] == m and u is not user for u in users.values()):
        return env(409, '该手机号已绑定其他账号')
    user['mobile'] = m
    return env(0, '绑定成功', {'mobile': m})


def feedback(h, q, user):
    if not q.get('description', '').strip():
        return env(400, '请填写反馈内容')
    feedbacks.append({'user': user['id'], 'contactUs': q.get('contactUs', ''), 'description': q['description']})
    return env(0, '感谢您的反馈')


def order_create(h, q, user):
    plan = next((p for p in DATA['vipPlans'] if str(p['id']) == q.get('keyId')), None)
    if not plan:
        return env(404, '套餐不存在')
    no = time.strftime('%Y%m%d%H%M%S') + '%04d' % next(ids)
    orders[no] = {'no': no, 'user': user['id'], 'plan': plan, 'status': 0, 'vipEndTime': 0, 'amount': plan['price']}
    return env(0, 'ok', {'no': no})


def pay_url(h, q, user):
    o = orders.get(q.get('no'))
    if not o or o['status'] or q.get('payWay') not in ('ALI', 'WX'):
        return env(400, '订单不存在、已支付或支付方式错误')
    c = find_coupon(q)
    if q.get('couponId', '0') != '0':
        if not c or (o['user'], c['id']) not in claimed or o['plan']['price'] < float(c['fullVal']):
            return env(400, '优惠券不可用')
        o['amount'] = o['plan']['price'] - float(c['faceVal'])
    o['payWay'] = q['payWay']
    return env(0, 'ok', {'h5_url': h.base + 'pay/' + o['no']})


def pay_page(h, q, user, no):
    o = orders.get(no)
    state = '不存在' if not o else '已支付' if o['status'] else '未支付'
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>支付</title></head><body>'
            '<p>这是支付的替身页面，不能在此付款。</p><p>订单 %s：%s，金额 %g 元</p></body></html>'
            % (no, state, o['amount'] if o else 0)).encode('utf-8'), 'text/html; charset=utf-8'


def order_json(o):
    return {'status': o['status'], 'userVip': {'vipEndTime': o['vipEndTime']} if o['status'] else None}


def order_details(h, q, user):
    o = orders.get(q.get('no'))
    return env(0, 'ok', order_json(o)) if o else env(404, '订单不存在')


def order_paid(h, q, user):  # for tests only: the one way an order becomes paid
    o = orders.get(q.get('no'))
    if not o:
        return env(404, '订单不存在')
    if not o['status']:
        o['status'], o['vipEndTime'] = 1, int(time.time()) + o['plan']['addTime']
        if o['user'] in users:
            users[o['user']]['vipEndTime'] = o['vipEndTime']
    return env(0, 'ok', order_json(o))


def customer(h, q, user):
    return env(0, 'ok', {'code': 200, 'message': 'success', 'list': DATA['agents']})


# ---- OCR
SEP = ' :：;；“”"'
NOLOC = {'left': 0, 'top': 0, 'width': 0, 'height': 0}


def tesseract(img, psm):
    with tempfile.NamedTemporaryFile(suffix='.img') as f:
        f.write(img)
        f.flush()
        r = subprocess.run(['tesseract', f.name, 'stdout', '-l', 'chi_sim+eng', '--psm', psm, 'tsv'], capture_output=True, text=True)
    if r.returncode:
        return None, None
    words, page = [], NOLOC
    for ln in r.stdout.splitlines()[1:]:
        c = ln.split('\t')
        if len(c) == 12:
            box = dict(zip(('left', 'top', 'width', 'height'), map(int, c[6:10])))
            if c[0] == '1':
                page = box
            elif c[0] == '5' and c[11].strip():
                words.append(dict(box, text=c[11].strip()))
    return words, page


def unruled(img):  # a grey map (netpbm) with each mostly dark pixel row and column, a table's ruling line, whitened
    # with 2 px on each side: a photo's JPEG leaves a grey edge there that would be read as "|" or "."
    pgm = subprocess.run(('pngtopnm' if img[:4] == b'\x89PNG' else 'jpegtopnm') + ' | ppmtopgm', shell=True,
                         input=img, capture_output=True).stdout
    m = re.match(rb'P5\s+(\d+)\s+(\d+)\s+(\d+)\s', pgm)
    if not m:
        raise ValueError('not a JPEG or PNG')
    w, h, top = map(int, m.groups())
    px, dark = bytearray(pgm[m.end():]), bytes(int(v < top / 2) for v in range(256))
    near = lambda ls, n: sorted({i + d for i in ls for d in range(-2, 3)} & set(range(n)))
    for y in near([y for y in range(h) if px[y * w:(y + 1) * w].translate(dark).count(1) > w / 2], h):
        px[y * w:(y + 1) * w] = bytes([top]) * w
    for x in near([x for x in range(w) if px[x::w].translate(dark).count(1) > h / 2], w):
        px[x::w] = bytes([top]) * h
    return pgm[:m.end()] + px


def union(ws):
    l, t = min(w['left'] for w in ws), min(w['top'] for w in ws)
    return {'left': l, 'top': t, 'width': max(w['left'] + w['width'] for w in ws) - l,
            'height': max(w['top'] + w['height'] for w in ws) - t}


def join(ws):  # a space between Latin words or across a wide gap; none between close Chinese ones
    text, spans = '', []
    for w in ws:
        if text and ((text[-1] < '\u2e80' and w['text'][0] < '\u2e80')
                     or w['left'] - spans[-1][1]['left'] - spans[-1][1]['width'] > w['height']):
            text += ' '
        spans.append((len(text), w))
        text += w['text']
    return text, spans


def lines(words):  # rows top to bottom: a word joins the row whose mean centre is within half its mean height
    rows, cy = [], lambda w: w['top'] + w['height'] / 2
    for w in sorted(words, key=cy):
        r = rows[-1] if rows else []
        if r and abs(cy(w) - sum(map(cy, r)) / len(r)) <= sum(x['height'] for x in r) / len(r) / 2:
            r.append(w)
        else:
            rows.append([w])
    out = []
    for r in rows:
        ws = sorted(r, key=lambda w: w['left'])
        text, spans = join(ws)
        out.append({'words': text, 'location': union(ws), 'spans': spans})
    return out


def pat(label):
    return r'\s*'.join(map(re.escape, label))


def fields(rows, table, stops):
    """table: field -> 'label|label' (value = rest of the row up to the next label) or '~regex' (group 1)."""
    labels = [(l, f) for f, ls in table.items() if ls[0] != '~' for l in ls.split('|')] + [(l, None) for l in stops]
    found = {}
    for row in rows:
        t, hits = row['words'], []
        for s, _, e, l in sorted((m.start(), -len(l), m.end(), l) for l, _ in labels for m in re.finditer(pat(l), t)):
            if not hits or s >= hits[-1][1]:
                hits.append((s, e, l))
        for i, (s, e, l) in enumerate(hits):
            f = next((f for lab, f in labels if lab == l and f and f not in found), None)
            if f:
                found[f] = (t[e:hits[i + 1][0] if i + 1 < len(hits) else len(t)].strip(SEP), row['location'])
    for f, rx in table.items():
        if rx[0] == '~' and f not in found:
            m = next(((m, r) for r in rows for m in [re.search(rx[1:], r['words'])] if m), None)
            if m:
                found[f] = (m[0].group(1).strip(), m[1]['location'])
    return {f: found.get(f, ('', NOLOC)) for f in table}


def columns(rows, cols, stop):
    """Commodity lines: the row holding 3+ column titles, then each row's words by the nearest title, up to `stop`."""
    out = {f: [] for f in cols}
    for i, row in enumerate(rows):
        xs = {}
        for f, ls in cols.items():
            m = next((m for l in ls.split('|') for m in [re.search(pat(l), row['words'])] if m), None)
            if m:
                b = union([w for s, w in row['spans'] if s < m.end() and s + len(w['text']) > m.start()])
                xs[f] = b['left'] + b['width'] / 2
        if len(xs) >= 3:
            break
    else:
        return out
    for n, row in enumerate(rows[i + 1:]):
        if re.search(pat(stop), row['words']):
            break
        cells = {}
        for s, w in row['spans']:
            cells.setdefault(min(xs, key=lambda f: abs(xs[f] - w['left'] - w['width'] / 2)), []).append(w)
        for f, ws in cells.items():
            out[f].append({'row': str(n + 1), 'word': join(ws)[0]})
    return out


def form(words):
    """Rows from the word rows; cells split at wide gaps; columns by the row with the most cells."""
    grid = []
    for r, row in enumerate(lines(words)):
        cells, ws = [], [w for s, w in row['spans']]
        h = sorted(w['height'] for w in ws)[len(ws) // 2]
        for w in ws:
            if cells and w['left'] - (cells[-1][-1]['left'] + cells[-1][-1]['width']) <= 1.2 * h:
                cells[-1].append(w)
            else:
                cells.append([w])
        grid.append([(r, union(c), join(c)[0].strip(SEP)) for c in cells])
    if not grid:
        return []
    ref = [b['left'] + b['width'] / 2 for r, b, t in max(grid, key=len)]
    body = []
    for r, b, t in (c for row in grid for c in row):
        col = [i for i, x in enumerate(ref) if b['left'] <= x <= b['left'] + b['width']]
        col = col or [min(range(len(ref)), key=lambda i: abs(ref[i] - b['left'] - b['width'] / 2))]
        body.append({'row': [r], 'column': col, 'word': t, 'rect': b})
    return [{'header': [], 'body': body, 'footer': []}]


DOCS = {
    'idcard': {'姓名': '姓名', '性别': '性别', '民族': '民族', '出生': '出生', '住址': '住址', '公民身份号码': '公民身份号码'},
    'business_license': {
        '单位名称': '名称|单位名称|企业名称', '类型': '类型|主体类型', '法人': '法定代表人|负责人|经营者|投资人',
        '经营范围': '经营范围', '注册资本': '注册资本', '成立日期': '成立日期|注册日期', '有效期': '营业期限|有效期',
        '地址': '住所|地址|营业场所|经营场所', '社会信用代码': '统一社会信用代码|社会信用代码|注册号',
        '组成形式': '组成形式', '证件编号': '证照编号|编号', '核准日期': '核准日期|发照日期'},
    'driving_license': {
        '证号': '证号', '姓名': '姓名', '性别': '性别', '国籍': '国籍', '住址': '住址', '出生日期': '出生日期',
        '初次领证日期': '初次领证日期', '准驾车型': '准驾车型', '有效期限': '有效期限|有效起始日期', '至': '至|有效期至',
        '发证单位': '发证单位|发证机关'},
    'vehicle_license': {
        '号牌号码': '号牌号码', '车辆类型': '车辆类型', '所有人': '所有人', '住址': '住址', '使用性质': '使用性质',
        '品牌型号': '品牌型号', '车辆识别代号': '车辆识别代号', '发动机号码': '发动机号码', '注册日期': '注册日期',
        '发证日期': '发证日期', '发证单位': '发证单位|发证机关'},
    'vat_invoice': {
        'InvoiceType': '~(\\S*发票)', 'InvoiceCode': '发票代码', 'InvoiceNum': '发票号码|号码', 'InvoiceDate': '开票日期',
        'MachineCode': '机器编号', 'CheckCode': '校验码', 'PurchaserName': '名称', 'SellerName': '名称',
        'PurchaserRegisterNum': '纳税人识别号', 'SellerRegisterNum': '纳税人识别号', 'PurchaserAddress': '地址、电话|地址电话',
        'SellerAddress': '地址、电话|地址电话', 'PurchaserBank': '开户行及账号', 'SellerBank': '开户行及账号',
        'Password': '密码区', 'TotalAmount': '合计', 'AmountInWords': '价税合计（大写）|价税合计(大写)|价税合计',
        'AmountInFiguers': '（小写）|(小写)|小写', 'Remarks': '备注', 'Payee': '收款人', 'Checker': '复核人|复核',
        'NoteDrawer': '开票人'},
    'invoice': {
        'InvoiceType': '~(\\S*发票)', 'InvoiceCode': '发票代码', 'InvoiceNum': '发票号码|号码', 'InvoiceDate': '开票日期|日期',
        'Time': '开票时间|时间', 'SellerName': '销售方名称|销售方|收款单位', 'PurchaserName': '购买方名称|购买方|付款单位',
        'SellerRegisterNum': '销售方纳税人识别号|销售方识别号|纳税人识别号',
        'PurchaserRegisterNum': '购买方纳税人识别号|购买方识别号|纳税人识别号', 'IndustrySort': '行业分类|行业类别',
        'CheckCode': '校验码', 'AmountInWords': '合计金额（大写）|合计金额(大写)|（大写）|(大写)|大写',
        'AmountInFiguers': '合计金额（小写）|合计金额(小写)|（小写）|(小写)|小写', 'TotalTax': '合计税额'},
    'quota_invoice': {'invoice_code': '发票代码', 'invoice_number': '发票号码|号码', 'invoice_rate': '金额|面额|面值'},
    'bankcard': {'bank_card_number': '~((?:\\d ?){15,18}\\d)', 'valid_date': '~(\\d\\d/\\d\\d(?:\\d\\d)?)',
                 'bank_name': '~(\\S*银行)', 'holder_name': '~^(?!VALID|DEBIT|CREDIT)([A-Z]{2,}(?: [A-Z]{2,})+)$'},
}
COLS = {
    'vat_invoice': {'CommodityName': '货物或应税劳务、服务名称|货物或应税劳务名称|项目名称', 'CommodityType': '规格型号',
                    'CommodityUnit': '单位', 'CommodityNum': '数量', 'CommodityPrice': '单价', 'CommodityAmount': '金额',
                    'CommodityTaxRate': '税率', 'CommodityTax': '税额'},
    'invoice': {'CommodityName': '项目名称|货物名称|品名|项目', 'CommodityUnit': '单位', 'CommodityNum': '数量',
                'CommodityPrice': '单价', 'CommodityAmount': '金额'},
}
BLANK = {  # keys of the beans that printed labels don't give
    'vat_invoice': 'company_seal seal_info SheetNum Agent InvoiceTypeOrg InvoiceCodeConfirm ServiceType InvoiceTag '
                   'InvoiceNumConfirm OnlinePay City Province',
    'invoice': 'SheetNum City Province'}
LISTS = {'vat_invoice': 'CommodityVehicleType CommodityEndDate CommodityPlateNum CommodityStartDate'}
WRAPPED = ('idcard', 'business_license', 'driving_license', 'vehicle_license')
STOPS = '销售方|购买方|购货单位|销货单位'.split('|')


def id_number_type(n):  # -1 none, 1 valid check digit, 0 invalid
    if not re.fullmatch(r'\d{17}[\dXx]', n):
        return -1 if not n else 0
    return int('10X98765432'[sum(int(d) * w for d, w in zip(n, (7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2))) % 11] == n[-1].upper())


def ocr(h, q, user, kind):
    if ocr_tokens.get(q.get('access_token', ''), 0) < time.time() * 1000:
        return {'error_code': 110, 'error_msg': 'Access token invalid or no longer valid'}
    if not q.get('image'):
        return {'error_code': 216101, 'error_msg': 'param image not exist'}
    try:
        # layout analysis for running text; one uniform block for cards, invoices and tables, a table cleared of
        # its ruling lines first (tesseract reads nothing of words they touch); rows rebuilt below
        img = base64.b64decode(q['image'].replace(' ', '+').split(',')[-1])
        img = unruled(img) if kind == 'form' else img
        words, page = tesseract(img, '3' if kind.endswith('_basic') else '6')
        if words == [] and kind.endswith('_basic'):  # layout analysis misses a page of one short line
            words, page = tesseract(img, '6')
    except ValueError:
        words = None
    if words is None:
        return {'error_code': 216201, 'error_msg': 'image format error'}
    log_id = int(time.time() * 1000) * 1000 + next(ids) % 1000
    if kind == 'form':
        fr = form(words)
        return {'log_id': log_id, 'forms_result_num': len(fr), 'forms_result': fr}
    rows = lines(words)
    if kind in ('general_basic', 'accurate_basic'):
        res = [{'words': r['words'], 'location': r['location']} for r in rows]
        return {'log_id': log_id, 'words_result_num': len(res), 'words_result': res}
    cols = COLS.get(kind, {})
    found = fields(rows, DOCS[kind], STOPS + [l for ls in cols.values() for l in ls.split('|')])
    if kind in WRAPPED:
        res = {f: {'words': v, 'location': loc} for f, (v, loc) in found.items()}
    else:
        res = dict({f: v for f, (v, loc) in found.items()}, **columns(rows, cols, '合计'))
        res.update({k: '' for k in BLANK.get(kind, '').split()}, **{k: [] for k in LISTS.get(kind, '').split()})
    if kind == 'vat_invoice':  # the 合计 row holds the total amount, then the total tax
        nums = [float(x) for x in re.findall(r'\d+(?:\.\d+)?', res['TotalAmount'])] + [0, 0]
        res['TotalAmount'], res['TotalTax'] = nums[0], nums[1]
    if kind == 'bankcard':
        text = ' '.join(r['words'] for r in rows)
        res['bank_card_type'] = 2 if re.search('信用卡|CREDIT', text) else 1 if re.search('借记卡|储蓄卡|DEBIT', text) else 0
        return {'log_id': log_id, 'result': res}
    out = {'log_id': log_id, 'words_result_num': len(res), 'words_result': res}
    if kind == 'idcard':
        named = any(v for v, loc in found.values())
        out.update(direction=0, risk_type='normal', image_status='normal' if named else 'non_idcard', photo='',
                   photo_location=NOLOC, card_image='', card_location=page,
                   idcard_number_type=id_number_type(found['公民身份号码'][0]))
    return out


ROUTES = [
    ('GET', r'v1/banner/get', banner), ('GET', r'v1/([^/]+)/vip/lists', vip_lists),
    ('GET', r'npm/china_vfs_fonts_all@1\.0\.0/china_vfs_fonts_all\.js',
     lambda h, q, user: (open(FONT_JS, 'rb').read(), 'application/javascript')),
    ('GET', r'v1/ai/([^/]+)/token', ocr_token), ('GET', r'v1/coupon/get', coupon_get),
    ('GET', r'v1/user/auth/coupon/receive', coupon_receive), ('POST', r'v1/user/ocr_one/start', start),
    ('GET', r'v1/user/auth/quit', quit_), ('GET', r'v1/user/auth/withdraw', withdraw),
    ('POST', r'v1/user/auth/binding', binding), ('POST', r'v1/user/auth/feedback', feedback),
    ('POST', r'v1/user/([^/]+)/login', login), ('POST', r'v1/order/auth/create', order_create),
    ('GET', r'v1/order/pay/url', pay_url), ('GET', r'v1/order/details', order_details),
    ('POST', r'v1/testing/order/paid', order_paid), ('GET', r'pay/(\w+)', pay_page),
    ('GET', r'img/\w+\.png', lambda h, q, user: png(h.path)), ('GET', r'v1/qiyu/customer/online', customer),
    ('POST', r'v1/(general_basic|accurate_basic|idcard|business_license|bankcard|driving_license|vehicle_license'
             r'|quota_invoice|vat_invoice|invoice|form)', ocr),
]


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_GET(self):
        self.route('GET')

    def do_POST(self):
        self.route('POST')

    def route(self, method):
        url = urlparse(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        n = int(self.headers.get('Content-Length') or 0)
        if n and 'urlencoded' in (self.headers.get('Content-Type') or ''):
            q.update((k, v[-1]) for k, v in parse_qs(self.rfile.read(n).decode('utf-8'), keep_blank_values=True).items())
        self.base = 'http://%s/' % self.headers.get('Host')
        user = None
        if '/auth/' in url.path:
            user = users.get(tokens.get(self.headers.get('token') or ''))
            if not user:
                return self.send(env(401, '未登录或登录已失效'))
        for m, p, fn in ROUTES:
            g = re.fullmatch(p, url.path.strip('/'))
            if g and m == method:
                return self.send(fn(self, q, user, *g.groups()))
        self.send(env(404, '接口不存在'), 404)

    def send(self, res, status=200):
        body, ctype = res if isinstance(res, tuple) else (
            json.dumps(res, ensure_ascii=False, separators=(',', ':')).encode('utf-8'), 'application/json; charset=utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        try:
            self.wfile.write(body)
        except ConnectionError:  # FileDownloader reads only the headers of its first (trial) request for the font script
            pass


if __name__ == '__main__':
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=0)
    server = HTTPServer(('127.0.0.1', ap.parse_args().port), Handler)
    print('listening on %d' % server.server_port, flush=True)
    server.serve_forever()
