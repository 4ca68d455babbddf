/* Script of the cached sales and help pages (docs/*.html); the pages need none of their own. */
