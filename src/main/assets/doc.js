/* The document editor / preview page: the global RICHEditor the app calls, answering through the
   EQ bridge (JsDocCallbackReceiver). Export uses html-docx-js (.docx) and pdfmake (.pdf). ES5 only. */
(function () {
  var ed = document.getElementById('editor'), fonts = {};

  function cb(method, params) {
    if (window.EQ) EQ.executeCallback(method, String(params));
  }

  // The selection if it is inside the editor, else a caret at the editor's end.
  function place() {
    var s = window.getSelection(), r;
    if (s.rangeCount && ed.contains(s.getRangeAt(0).commonAncestorContainer)) return s.getRangeAt(0);
    r = document.createRange();
    r.selectNodeContents(ed);
    r.collapse(false);
    s.removeAllRanges();
    s.addRange(r);
    return r;
  }

  function insertNodes(nodes) {
    var r = place(), f = document.createDocumentFragment(), last = null, i, s;
    r.deleteContents();
    for (i = 0; i < nodes.length; i++) f.appendChild(last = nodes[i]);
    r.insertNode(f);
    if (last) {
      r.setStartAfter(last);
      r.collapse(true);
      s = window.getSelection();
      s.removeAllRanges();
      s.addRange(r);
    }
    cb('inputHtml', ed.innerHTML);
  }

  function cmd(name, value) {
    ed.focus();
    place();
    document.execCommand(name, false, value);
    styles();
  }

  function styles() {
    var st = {}, names = ['bold', 'italic', 'underline', 'strikeThrough', 'insertOrderedList',
      'insertUnorderedList', 'justifyLeft', 'justifyCenter', 'justifyRight'], i;
    for (i = 0; i < names.length; i++) st[names[i]] = document.queryCommandState(names[i]);
    cb('styles', JSON.stringify(st));
  }

  // Font scripts (vfs_fonts.js format) hand their files to pdfmake; keep them per script instead.
  var added = null;
  if (window.pdfMake) pdfMake.addVirtualFileSystem = function (vfs) { added = vfs; };

  // Loads a font script once; done(null) when there is none or it fails. A script's load event
  // follows its run at once, so "added" is that script's files.
  function loadFont(src, done) {
    if (!src) return done(null);
    if (fonts[src]) return done(fonts[src]);
    var el = document.createElement('script');
    el.onload = function () {
      var vfs = added || pdfMake.vfs, file, k;
      added = pdfMake.vfs = null;
      for (k in vfs) if (!file || (/\.[ot]tf$/i.test(k) && !/\.[ot]tf$/i.test(file))) file = k;
      if (!file) return done(null);
      // The font's file serves every style of pdfmake's default family name.
      fonts[src] = {vfs: vfs, fonts: {Roboto: {normal: file, bold: file, italics: file, bolditalics: file}}};
      done(fonts[src]);
    };
    el.onerror = function () { done(null); };
    el.src = src;
    document.head.appendChild(el);
  }

  function hex(rgb) {
    var m = /(\d+),\s*(\d+),\s*(\d+)/.exec(rgb), s = '#', i;
    if (!m) return undefined;
    for (i = 1; i < 4; i++) s += ('0' + (+m[i]).toString(16)).slice(-2);
    return s;
  }

  // The editor's DOM as pdfmake paragraphs: one per line, runs keeping bold, italics, underline,
  // strike, colour and size, the block's alignment and indent; data-URI images.
  function pdfContent() {
    var out = [], line = [], blk = ed, left0 = ed.getBoundingClientRect().left;
    function flush() {
      var a = getComputedStyle(blk).textAlign;
      out.push({text: line.length ? line : ' ', margin: [Math.max(0, blk.getBoundingClientRect().left - left0) * 0.75, 0, 0, 0],
        alignment: /center/.test(a) ? 'center' : /right|end/.test(a) ? 'right' : a == 'justify' ? 'justify' : 'left'});
      line = [];
    }
    function walk(n, deco) {
      var cs, t, isBlock, outer, i, p;
      if (n.nodeType == 3) {
        cs = getComputedStyle(n.parentNode);
        t = /pre/.test(cs.whiteSpace) ? n.nodeValue : n.nodeValue.replace(/\s+/g, ' ');
        if (!t || (t == ' ' && !line.length)) return;
        line.push({text: t, bold: +cs.fontWeight >= 600, italics: cs.fontStyle == 'italic', decoration: deco,
          color: hex(cs.color), fontSize: parseFloat(cs.fontSize) * 0.75});
        return;
      }
      if (n.nodeType != 1) return;
      t = n.tagName;
      cs = getComputedStyle(n);
      if (t == 'BR') return flush();
      if (t == 'INPUT') return line.push({text: n.checked ? '\u2611 ' : '\u2610 '});
      if (t == 'IMG') {
        if (/^data:image\/(png|jpe?g)/i.test(n.src)) {
          if (line.length) flush();
          out.push({image: n.src, width: Math.min(n.width || 400, 700) * 0.75});
        }
        return;
      }
      if (/^(U|INS)$/.test(t) || /underline/.test(n.style.textDecoration)) deco = 'underline';
      if (/^(S|STRIKE|DEL)$/.test(t) || /line-through/.test(n.style.textDecoration)) deco = 'lineThrough';
      isBlock = n != ed && /block|list-item|table/.test(cs.display);
      outer = blk;
      if (isBlock) {
        if (line.length) flush();
        blk = n;
      }
      if (t == 'LI') {
        p = n.parentNode;
        line.push({text: p.tagName == 'OL' ? (Array.prototype.indexOf.call(p.children, n) + 1) + '. ' : '\u2022 '});
      }
      for (i = 0; i < n.childNodes.length; i++) walk(n.childNodes[i], deco);
      if (isBlock) {
        if (line.length) flush();
        blk = outer;
      }
    }
    walk(ed, undefined);
    if (line.length) flush();
    return out;
  }

  function exportPdf(watermark, fontJs) {
    var dd = {content: pdfContent()};
    if (watermark) dd.watermark = {text: watermark, opacity: 0.1};
    loadFont(fontJs, function (f) {
      try {
        pdfMake.createPdf(dd, null, f && f.fonts, f && f.vfs).getBase64(function (b64) {
          cb('application/pdf', b64);
        });
      } catch (e) {
        cb('export-err', e);
      }
    });
  }

  function exportDocx() {
    var blob = htmlDocx.asBlob('<!DOCTYPE html><html><head><meta charset="utf-8"></head><body>' + ed.innerHTML + '</body></html>'),
      rd = new FileReader();
    rd.onload = function () { cb('application/msword', rd.result.substring(rd.result.indexOf(',') + 1)); };
    rd.onerror = function () { cb('export-err', rd.error); };
    rd.readAsDataURL(blob);
  }

  function none() {}

  window.RICHEditor = {
    // Lines arrive split by newlines (or by a literal backslash-n); each break becomes a <br>.
    insertText: function (text, inline) {
      var lines = String(text).replace(/\\n/g, '\n').split('\n'), nodes = [], i;
      for (i = 0; i < lines.length; i++) {
        if (i) nodes.push(document.createElement('br'));
        if (lines[i]) nodes.push(document.createTextNode(lines[i]));
      }
      insertNodes(nodes);
    },
    setHTML: function (html) {
      ed.innerHTML = html;
      cb('setHTML', html);
    },
    insertHTML: function (html) { cmd('insertHTML', html); },
    getHtml: function (id) { cb(id, ed.innerHTML); },
    export: function (mime, watermark, fontJs) {
      try {
        if (mime == 'application/pdf') exportPdf(watermark, fontJs);
        else if (mime == 'application/msword') exportDocx();
        else cb('export-err', 'unknown type ' + mime);
      } catch (e) {
        cb('export-err', e);
      }
    },
    insertImage: function (url, alt, size, matchParent) {
      var img = document.createElement('img');
      img.src = url;
      img.alt = alt;
      img.style.width = matchParent == 1 ? '100%' : size;
      insertNodes([img]);
    },
    loadScript: function (src) {
      var el = document.createElement('script');
      el.src = src;
      document.head.appendChild(el);
    },
    loadPdfFonts: function (src) { loadFont(src, none); },
    setFontSize: function (px) {
      var i, f, s;
      cmd('fontSize', 7);
      f = ed.querySelectorAll('font[size="7"]');
      for (i = 0; i < f.length; i++) {
        s = document.createElement('span');
        s.style.fontSize = px + 'px';
        while (f[i].firstChild) s.appendChild(f[i].firstChild);
        f[i].parentNode.replaceChild(s, f[i]);
      }
    },
    setTextColor: function (color) { cmd('foreColor', color); },
    setBackgroundColor: function () { cmd('hiliteColor', '#ffff00'); },
    setTodo: function () { cmd('insertHTML', '<input type="checkbox">&nbsp;'); },
    setBold: function () { cmd('bold'); },
    setItalic: function () { cmd('italic'); },
    setUnderline: function () { cmd('underline'); },
    setStrikeThrough: function () { cmd('strikeThrough'); },
    setOrderedList: function () { cmd('insertOrderedList'); },
    setUnorderedList: function () { cmd('insertUnorderedList'); },
    setJustifyLeft: function () { cmd('justifyLeft'); },
    setJustifyCenter: function () { cmd('justifyCenter'); },
    setJustifyRight: function () { cmd('justifyRight'); },
    setIndent: function () { cmd('indent'); },
    setOutdent: function () { cmd('outdent'); },
    undo: function () { cmd('undo'); },
    redo: function () { cmd('redo'); },
    // Image upload state belongs to an upload flow this app does not run.
    setImage: none, setUploadProgress: none, setUploadFail: none, setNoteUpload: none,
    removeEdit: none, removeProgress: none
  };

  ed.addEventListener('input', function () { cb('inputHtml', ed.innerHTML); });
  document.addEventListener('selectionchange', function () {
    if (ed.isContentEditable && document.activeElement == ed) styles();
  });
})();
