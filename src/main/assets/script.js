(function () {
  function srcOf(v) {
    var s = v.currentSrc || v.src;
    if (!s) { var e = v.querySelector('source[src]'); s = e ? e.src : ''; }
    return s || '';
  }
  function nameOf(u) {
    var n = u.split('?')[0].split('/').pop() || 'video';
    return n.indexOf('.') < 0 ? n + '.mp4' : n;
  }
  function scan() {
    var vs = document.getElementsByTagName('video');
    for (var i = 0; i < vs.length; i++) {
      var v = vs[i];
      if (v.getAttribute('data-fbdl')) continue;
      v.setAttribute('data-fbdl', '1');
      v.addEventListener('click', function () {
        var u = srcOf(this);
        if (u && u.indexOf('blob:') != 0) {
          ##JavascriptInterfaceHandler##.processVideo(u, this.getAttribute('poster') || '', nameOf(u));
        }
      });
    }
  }
  scan();
  if (!window.fbdlTimer) { window.fbdlTimer = setInterval(scan, 2000); }
})();
