package com.eldarex.app.data.service
